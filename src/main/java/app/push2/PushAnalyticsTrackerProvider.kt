/*
 * Supplies PushAnalyticsTracker instances under the Dagger Factory contract. Each get() call reads
 * the provider, casts its value to EventTracker and builds a new tracker through createTracker.
 * The companion's create only wraps a provider, and createTracker needs no provider at all.
 */
package app.push2

import analytics.EventTracker

class PushAnalyticsTrackerProvider(
    private val analytics: javax.inject.Provider<*>,
) : dagger.internal.Factory<PushAnalyticsTracker> {
    override fun get(): PushAnalyticsTracker {
        return createTracker(
            analytics = analytics.get() as EventTracker,
        )
    }

    companion object PushAnalyticsTrackerProviderFactory {
        @JvmStatic
        fun create(analytics: javax.inject.Provider<*>): PushAnalyticsTrackerProvider {
            return PushAnalyticsTrackerProvider(analytics = analytics)
        }

        fun createTracker(analytics: EventTracker): PushAnalyticsTracker {
            return PushAnalyticsTracker(analytics = analytics)
        }
    }
}
