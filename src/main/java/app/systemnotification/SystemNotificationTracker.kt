/*
 * Logs analytics events for the system notification UI: open and close actions and the criticality
 * of a shown notification.
 */
package app.systemnotification

import analytics.EventTracker
import app.content.SystemNotificationEntity

class SystemNotificationTracker(private val api: EventTracker) {
    fun trackClose() {
        api.logEventWithParam("bSystemNotification", "type", "close")
    }

    fun trackOpen() {
        api.logEventWithParam("bSystemNotification", "type", "open")
    }

    fun trackLevel(notification: SystemNotificationEntity) {
        // Any criticality that is not high is reported as medium.
        val level = if (notification.criticality.isHigh()) "high" else "medium"
        api.logEventWithParam("tSystemNotification", "level", level)
    }
}
