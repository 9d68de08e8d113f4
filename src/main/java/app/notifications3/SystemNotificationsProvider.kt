/*
 * A Dagger factory that makes a new SystemNotificationsTracker on each get, using the EventTracker
 * its provider currently supplies.
 */
package app.notifications3

import analytics.EventTracker
import javax.inject.Provider

class SystemNotificationsProvider(private val api: Provider<EventTracker>) : dagger.internal.Factory<SystemNotificationsTracker> {
    override fun get(): SystemNotificationsTracker = Factory.create(api.get())

    companion object Factory {
        @JvmStatic
        fun create(api: Provider<EventTracker>): SystemNotificationsProvider = SystemNotificationsProvider(api)

        fun create(api: EventTracker): SystemNotificationsTracker = SystemNotificationsTracker(api)
    }
}
