/*
 * Pairs a caller-supplied key with a criticality level. Two instances are equal only when both key
 * and criticality match, and hashCode combines the same two fields, so equal items hash alike.
 */
package app.instructions

import app.content.SystemNotificationEntity

internal class SystemNotificationGroupNameItem(
    override val key: String,
    val criticality: SystemNotificationEntity.Criticality
) : KeyedItem(key) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemNotificationGroupNameItem) return false

        if (key != other.key) return false
        if (criticality != other.criticality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + criticality.hashCode()
        return result
    }

    override fun toString(): String {
        return "SystemNotificationGroupNameItem(key=$key, criticality=$criticality)"
    }


}
