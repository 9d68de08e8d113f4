/*
 * Dagger factory for PushAnalytics: each get() pulls an EventTracker from its provider and builds
 * a new PushAnalytics around it.
 */
package app.push3

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class PushAnalyticsFactory(
    private val analytics: Provider<EventTracker>,
) : Factory<PushAnalytics> {
    override fun get() = createInstance(analytics.get())

    companion object {
        @JvmStatic
        fun create(analytics: Provider<EventTracker>) = PushAnalyticsFactory(analytics)

        fun createInstance(analytics: EventTracker) = PushAnalytics(analytics)
    }
}
