/*
 * Factory for AlreadyComingTracker: get() pulls an EventTracker from the provider on each call and
 * wraps it in a new tracker, so this class caches no tracker itself.
 */
package app.orders.events

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class AlreadyComingTrackerProvider(
    private val apiProvider: Provider<EventTracker>,
) : Factory<AlreadyComingTracker> {

    override fun get(): AlreadyComingTracker {
        return createTracker(
            api = apiProvider.get(),
        )
    }

    companion object {

        @JvmStatic
        fun create(
            apiProvider: Provider<EventTracker>,
        ): AlreadyComingTrackerProvider {
            return AlreadyComingTrackerProvider(apiProvider)
        }

        /**
         * get() builds through this function, so a caller that already holds an EventTracker gets
         * the same construction without a Provider.
         */
        fun createTracker(api: EventTracker): AlreadyComingTracker {
            return AlreadyComingTracker(api)
        }
    }
}
