/*
 * Dagger Factory for SystemNotificationTracker; create stores the provider, and get resolves it
 * and builds the tracker.
 */
package app.systemnotification

import analytics.EventTracker
import dagger.internal.Factory
import javax.inject.Provider

class SystemNotificationTrackerFactory(
    private val api: Provider<EventTracker>
) : Factory<SystemNotificationTracker> {

    /**
     * Resolves the provider on every call, so each get returns a new tracker.
     */
    override fun get(): SystemNotificationTracker {
        return createTracker(api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): SystemNotificationTrackerFactory {
            return SystemNotificationTrackerFactory(api)
        }

        fun createTracker(api: EventTracker): SystemNotificationTracker {
            return SystemNotificationTracker(api)
        }
    }
}
