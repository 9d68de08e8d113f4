/*
 * Wraps one SystemNotificationEntity under a caller-supplied key that need not come from the
 * entity. Equality and hashCode use both key and entity, so the same entity under two keys gives
 * unequal items.
 */
package app.instructions

import app.content.SystemNotificationEntity

internal class SystemNotificationItem(
        override val key: String,
        val systemNotificationEntity: SystemNotificationEntity
) : KeyedItem(key) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemNotificationItem) return false

        if (key != other.key) return false
        // Entity comparison defers to SystemNotificationEntity.equals, so that definition decides
        // item equality.
        if (systemNotificationEntity != other.systemNotificationEntity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + systemNotificationEntity.hashCode()
        return result
    }

    override fun toString(): String {
        return "SystemNotificationItem(key=$key, systemNotificationEntity=$systemNotificationEntity)"
    }


}
