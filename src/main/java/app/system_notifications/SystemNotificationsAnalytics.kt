/*
 * Sends analytics events about system notifications through an EventTracker. A single notification
 * is identified by its code under "id" and the shown list by its joined codes under "idList". An
 * opening through a button also records that button's title as "buttonId".
 */
package app.system_notifications

import analytics.EventParams
import analytics.EventTracker
import app.content.SystemNotificationEntity
import app.instructions2.NotificationList

class SystemNotificationsAnalytics(
    private val api: EventTracker
) {
    fun trackOpenWithButton(notification: SystemNotificationEntity, button: SystemNotificationEntity.Button) {
        api.logEventWithParams(
            name = "bSystemNotificationOpen",
            params = EventParams().apply {
                put("id", notification.code)
                put("buttonId", button.title)
            }
        )
    }

    fun trackTap(notification: SystemNotificationEntity) {
        api.logEventWithParam(
            name = "bSystemNotificationTap",
            paramName = "id",
            value = notification.code
        )
    }

    /**
     * One event covers the whole list, with every code in a single parameter value rather than one
     * event per notification.
     */
    fun trackShown(notifications: NotificationList) {
        api.logEventWithParam(
            name = "pSystemNotification",
            paramName = "idList",
            value = notifications.joinCodes()
        )
    }

    fun trackOpen(notification: SystemNotificationEntity) {
        api.logEventWithParam(
            name = "pSystemNotificationOpen",
            paramName = "id",
            value = notification.code
        )
    }

}
