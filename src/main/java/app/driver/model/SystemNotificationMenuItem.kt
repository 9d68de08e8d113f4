/*
 * Wraps a notification list as a menu item; every instance gets the same fixed id.
 */
package app.driver.model

import app.instructions2.NotificationList
import com.priravik.remote.dto.SimpleListItem

data class SystemNotificationMenuItem(
    val systemNotificationListEntity: NotificationList
) : SimpleListItem("SYSTEM_NOTIFICATION_ID") {
    /**
     * Equality and hash use only the wrapped list and ignore SimpleListItem's id and type. Because
     * every instance shares one id, two items differ only through their lists.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemNotificationMenuItem) return false
        if (systemNotificationListEntity != other.systemNotificationListEntity) return false

        return true
    }

    override fun hashCode(): Int {
        return systemNotificationListEntity.hashCode()
    }

    companion object
}
