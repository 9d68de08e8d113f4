/*
 * Dagger factory for AnalyticsTracker: create wraps the three providers, and get resolves all of
 * them on every call and builds a new tracker each time through newInstance2.
 */
package app.analytics5

import analytics.EventTracker
import dagger.internal.Factory
import app.events.EventSink
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class AnalyticsTrackerProvider(
    private val appScope: Provider<CoroutineScope>,
    private val apiList: Provider<Set<EventTracker>>,
    private val logger: Provider<EventSink>) : Factory<AnalyticsTracker> {
    override fun get(): AnalyticsTracker {
        return newInstance2(appScope.get(), apiList.get(), logger.get())
    }

    companion object {
        @JvmStatic
        fun create(
            appScope: Provider<CoroutineScope>,
            apiList: Provider<Set<EventTracker>>,
            logger: Provider<EventSink>
        ): AnalyticsTrackerProvider =
                AnalyticsTrackerProvider(appScope, apiList, logger)

        /**
         * Builds the tracker directly from dependencies that are already resolved, with no
         * provider lookup or caching.
         */
        fun newInstance2(
            appScope: CoroutineScope,
            apiList: Set<EventTracker>,
            logger: EventSink
        ): AnalyticsTracker = AnalyticsTracker(appScope, apiList, logger)
    }
}
