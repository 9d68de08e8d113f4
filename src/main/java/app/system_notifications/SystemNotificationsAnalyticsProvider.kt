/*
 * Dagger Factory for SystemNotificationsAnalytics: each get() resolves the EventTracker Provider
 * and builds a new analytics object, with no caching here.
 */
package app.system_notifications

import analytics.EventTracker
import javax.inject.Provider
import dagger.internal.Factory

class SystemNotificationsAnalyticsProvider(
    private val api: Provider<EventTracker>
) : Factory<SystemNotificationsAnalytics> {

    override fun get(): SystemNotificationsAnalytics = newInstance(api.get())

    companion object {
        @JvmStatic
        fun create(api: Provider<EventTracker>): SystemNotificationsAnalyticsProvider =
            SystemNotificationsAnalyticsProvider(api)

        fun newInstance(api: EventTracker): SystemNotificationsAnalytics = SystemNotificationsAnalytics(api)
    }
}
