/*
 * Dagger factory for AdvertisingAnalytics: create wraps a tracker Provider, and each get call
 * resolves that Provider and builds a new instance through newInstance.
 */
package autoassign

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class AdvertisingAnalyticsProvider(
    private val api: Provider<EventTracker>
) : Factory<AdvertisingAnalytics> {

    override fun get(): AdvertisingAnalytics {
        return newInstance(api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): AdvertisingAnalyticsProvider =
            AdvertisingAnalyticsProvider(api)

        fun newInstance(api: EventTracker): AdvertisingAnalytics = AdvertisingAnalytics(api)
    }

}
