/*
 * Factory that builds a new AutoFilterAnalytics on each get() call, resolving the EventTracker
 * from its Provider at that moment. The static helpers let callers build the factory or the
 * analytics object directly.
 */
package app.autofilter

import analytics.EventTracker
import javax.inject.Provider
import dagger.internal.Factory

class AutoFilterAnalyticsProvider(private val api: Provider<EventTracker>)
    : Factory<AutoFilterAnalytics> {

    override fun get(): AutoFilterAnalytics {
        return createAnalytics(api.get())
    }

    companion object {

        @JvmStatic
        fun create(
            api: Provider<EventTracker>) =
            AutoFilterAnalyticsProvider(api)

        fun createAnalytics(api: EventTracker) = AutoFilterAnalytics(api)
    }
}
