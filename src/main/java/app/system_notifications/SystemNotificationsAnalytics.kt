package app.system_notifications

import analytics.EventParams
import analytics.EventTracker
import app.content.SystemNotificationEntity
import app.instructions2.NotificationList

class SystemNotificationsAnalytics(
    private val api: EventTracker
) {
    fun trackOpenWithButton(notification: SystemNotificationEntity, button: SystemNotificationEntity.Button2) {
        api.logEventWithParams(
            eventName = "bSystemNotificationOpen",
            params = EventParams().apply {
                put("id", notification.code)
                // buttonId is filled with the button's title, so changing a title changes the
                // logged value.
                put("buttonId", button.title)
            }
        )
    }

    fun trackTap(notification: SystemNotificationEntity) {
        api.logEventWithParam(
            eventName = "bSystemNotificationTap",
            paramName = "id",
            paramValue = notification.code
        )
    }

    /**
     * Every shown code is logged in one event as a single idList string. Its separator comes from
     * joinCodes.
     */
    fun trackShown(notifications: NotificationList) {
        api.logEventWithParam(
            eventName = "pSystemNotification",
            paramName = "idList",
            paramValue = notifications.joinCodes()
        )
    }

    fun trackOpen(notification: SystemNotificationEntity) {
        api.logEventWithParam(
            eventName = "pSystemNotificationOpen",
            paramName = "id",
            paramValue = notification.code
        )
    }

}
