/*
 * Dagger Factory that builds a ReplenishAnalytics around the EventTracker its Provider returns.
 * Each `get` resolves the provider and produces a new ReplenishAnalytics through newInstance.
 */
package app.replenish

import analytics.EventTracker
import javax.inject.Provider
import dagger.internal.Factory

class ReplenishAnalyticsFactory(private val api: Provider<EventTracker>) :
        Factory<ReplenishAnalytics> {

    override fun get(): ReplenishAnalytics {
        return newInstance(api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): ReplenishAnalyticsFactory {
            return ReplenishAnalyticsFactory(api)
        }

        fun newInstance(api: EventTracker): ReplenishAnalytics {
            return ReplenishAnalytics(api)
        }
    }
}
