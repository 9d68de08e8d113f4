/*
 * Logs the "wSystemNotifications" event with an "id" parameter, which is "11" when notifications
 * are enabled and "12" when they are disabled.
 */
package app.notifications3

import analytics.EventTracker

class SystemNotificationsTracker(private val api: EventTracker) {
    fun enableSystemNotifications() {
        api.logEventWithParam(
            "wSystemNotifications",
            "id",
            "11",
        )
    }

    fun disableSystemNotifications() {
        api.logEventWithParam(
            "wSystemNotifications",
            "id",
            "12",
        )
    }
}
