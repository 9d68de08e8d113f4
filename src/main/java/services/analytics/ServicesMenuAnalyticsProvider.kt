/*
 * A Dagger Factory that creates a new ServicesMenuAnalytics on each get call, fetching the
 * EventTracker from its provider each time. create wraps a provider, and createAnalytics builds
 * the object directly from a tracker.
 */
package services.analytics

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class ServicesMenuAnalyticsProvider(
    private val api: Provider<EventTracker>
) : Factory<ServicesMenuAnalytics> {

    override fun get(): ServicesMenuAnalytics =
        createAnalytics(api.get())

    companion object {

        @JvmStatic
        fun create(api: Provider<EventTracker>): ServicesMenuAnalyticsProvider {
            return ServicesMenuAnalyticsProvider(api)
        }

        fun createAnalytics(api: EventTracker): ServicesMenuAnalytics {
            return ServicesMenuAnalytics(api)
        }
    }
}
