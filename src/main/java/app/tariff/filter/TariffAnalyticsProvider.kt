/*
 * Supplies TariffAnalytics through the Dagger Factory interface. Each get() call takes an
 * EventTracker from the Provider and builds a new TariffAnalytics through createAnalytics, which
 * can also be called directly with a tracker.
 */
package app.tariff.filter

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class TariffAnalyticsProvider(private val api: Provider<EventTracker>) : Factory<TariffAnalytics> {
    override fun get() : TariffAnalytics {
        return createAnalytics(api = api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): TariffAnalyticsProvider {
            return TariffAnalyticsProvider(api = api)
        }

        fun createAnalytics(api: EventTracker): TariffAnalytics {
            return TariffAnalytics(api = api)
        }
    }
}
