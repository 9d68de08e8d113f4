/*
 * A Dagger Factory that creates a new ServicesAnalytics on each get call, fetching the
 * EventTracker from its provider every time. create wraps a provider, and createAnalytics builds
 * the object from a tracker the caller already has.
 */
package services.analytics

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class ServicesAnalyticsProvider(
    private val api: Provider<EventTracker>
) : Factory<ServicesAnalytics> {

    override fun get(): ServicesAnalytics =
        createAnalytics(api.get())

    companion object {

        @JvmStatic
        fun create(api: Provider<EventTracker>): ServicesAnalyticsProvider {
            return ServicesAnalyticsProvider(api)
        }

        fun createAnalytics(api: EventTracker): ServicesAnalytics {
            return ServicesAnalytics(api)
        }
    }
}
