/*
 * A Dagger factory that builds a new RouteAnalytics on every get call, taking the EventTracker
 * from its provider at that moment.
 */
package app.editroute

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

internal class RouteAnalyticsProvider(private val api: Provider<EventTracker>) :
    Factory<RouteAnalytics> {

    override fun get(): RouteAnalytics = createAnalytics(api.get())

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>) = RouteAnalyticsProvider(api)

        fun createAnalytics(api: EventTracker) = RouteAnalytics(api)
    }
}
