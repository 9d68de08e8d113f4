/*
 * Exchanges device state notifications with the server, gated by a feature flag.
 * fetchNotifications turns the server's list into a NotificationList, and sendDeviceStates reports
 * a status for each known code back to the server. While the flag is off, fetching yields an empty
 * list and sending makes no request.
 */
package app.remoteconfig

import api.remote.SystemNotificationApi
import app.instructions2.NotificationList
import com.priravik.remote.dto.systemnotification.SystemNotificationBody
import com.priravik.remote.dto.systemnotification.SystemNotificationListBody
import featureflags.SystemNotificationCenterFlag

class SystemNotificationsRepository(
    private val api: SystemNotificationApi,
    private val systemNotificationFeatureFlag: SystemNotificationCenterFlag
) {

    suspend fun fetchNotifications(): NotificationList {
        return if (systemNotificationFeatureFlag.isSystemNotificationCenterEnabled())
            api.getSystemNotifications().toEntity()
        else
            NotificationList(emptyList())
    }

    suspend fun sendDeviceStates(notificationList: NotificationList) {
        if (!systemNotificationFeatureFlag.isSystemNotificationCenterEnabled()) {
            return
        }
        // Sends one entry for every code in notificationKeys, not only the codes in the list, so
        // absent codes are reported as 0. For example, a list holding only device_hack yields
        // device_hack=1 and the other eleven codes 0.
        api.setSystemNotifications(
            SystemNotificationListBody(notificationKeys.map {
                SystemNotificationBody(
                    code = it,
                    status = if (notificationList.containsCode(it)) 1 else 0
                )
            })
        )
    }

    companion object {
        // Every device state code reported to the server, each flagged 1 when present in the list.
        private val notificationKeys = listOf(
            "geo_device_access",
            "geo_device_off",
            "geo_device_stray",
            "geo_fake_app",
            "device_hack",
            "device_os_hack",
            "device_push_access",
            "device_push_token",
            "device_windows",
            "device_file_access",
            "device_cam_access",
            "device_mic_access"
        )
    }
}
