/*
 * Factory for ExitTracker: each get() call resolves the EventTracker from its provider at that
 * moment and returns a new ExitTracker around it.
 */
package app.orders.events

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class ExitTrackerProvider(
    private val apiProvider: Provider<EventTracker>,
) : Factory<ExitTracker> {

    override fun get(): ExitTracker {
        return createTracker(
            api = apiProvider.get(),
        )
    }

    companion object {

        /**
         * Static entry point that only wraps the provider; nothing is resolved until get() is
         * called.
         */
        @JvmStatic
        fun create(
            apiProvider: Provider<EventTracker>,
        ): ExitTrackerProvider {
            return ExitTrackerProvider(
                apiProvider = apiProvider,
            )
        }

        fun createTracker(api: EventTracker): ExitTracker {
            return ExitTracker(api)
        }
    }
}
