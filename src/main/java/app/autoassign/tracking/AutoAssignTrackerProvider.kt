/*
 * Supplies AutoAssignTracker through Dagger's Factory interface; each get call takes an event
 * tracker from the Provider and builds a new tracker.
 */
package app.autoassign.tracking

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class AutoAssignTrackerProvider(
    private val api: Provider<EventTracker>,
) : Factory<AutoAssignTracker> {
    override fun get(): AutoAssignTracker {
        return AutoAssignTracker(
            api.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): AutoAssignTrackerProvider {
            return AutoAssignTrackerProvider(api)
        }

        /**
         * Builds a tracker straight from an event tracker, bypassing the Provider and the factory.
         */
        fun newInstance(api: EventTracker): AutoAssignTracker {
            return AutoAssignTracker(api)
        }
    }
}
