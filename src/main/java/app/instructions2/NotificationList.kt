/*
 * Wraps a list of system notifications and answers queries about it: lookups by code, checks and
 * filters by criticality, a comma-joined code string, and grouped display rows. The grouping walks
 * a fixed criticality order and emits a header row followed by that group's entries. Groups with
 * no entries are skipped. Equality and hash code depend only on the wrapped list, so two wrappers
 * around equal lists compare equal and hash alike.
 */
package app.instructions2

import app.content.SystemNotificationEntity
import app.instructions.KeyedItem
import app.instructions.SystemNotificationGroupNameItem
import app.instructions.SystemNotificationItem

class NotificationList(
    private val notifications: List<SystemNotificationEntity>
) {

    // Order in which the criticality groups are listed
    private val groups = listOf(
        SystemNotificationEntity.Criticality.Critical,
        SystemNotificationEntity.Criticality.High,
        SystemNotificationEntity.Criticality.Medium,
        SystemNotificationEntity.Criticality.Low
    )

    fun containsCode(code: String): Boolean {
        return notifications.any {
            it.code == code
        }
    }

    /**
     * Returns a new wrapper and leaves this one unchanged, so calls can be chained. Titles that
     * are empty or only whitespace are dropped.
     */
    fun withNonBlankText(): NotificationList {
        return NotificationList(
            notifications.filter {
                it.title.isNotBlank()
            }
        )
    }

    fun count(): Int {
        return notifications.size
    }

    fun findFirstFlagged(): SystemNotificationEntity? {
        return notifications.firstOrNull {
            it.criticality.isHigh()
        }
    }

    /** The rows the list screen shows: the groups' headers and entries, as [groupByCategory] gives them. */
    val items: List<KeyedItem>
        get() = groupByCategory()

    /**
     * For example, one Low and two Critical notifications give a Critical header, both Critical
     * entries, a Low header and the Low entry.
     */
    internal fun groupByCategory(): List<KeyedItem> {
        val result = mutableListOf<KeyedItem>()

        // A notification whose criticality is not one of the four in groups never appears in the
        // result.
        groups.forEach { criticality ->
            val entries = notifications
                .groupBy(SystemNotificationEntity::criticality)[criticality]

            if (entries == null || entries.isEmpty()) {
                return@forEach
            }

            // The header is keyed by the criticality's string form, and each entry row is keyed by
            // its notification code.
            result += SystemNotificationGroupNameItem(
                key = criticality.toString(),
                criticality = criticality
            )

            result += entries.map {
                SystemNotificationItem(
                    key = it.code,
                    systemNotificationEntity = it
                )
            }
        }

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as NotificationList

        return notifications == other.notifications
    }

    fun filterFlagged(): List<SystemNotificationEntity> {
        return notifications.filter {
            it.criticality.isHigh() || it.criticality.isMedium()
        }
    }

    fun hasCritical(): Boolean {
        return notifications.any {
            it.criticality.isCritical()
        }
    }

    fun hasHigh(): Boolean {
        return notifications.any {
            it.criticality.isHigh()
        }
    }

    override fun hashCode(): Int {
        return notifications.hashCode()
    }

    fun isNotEmpty(): Boolean {
        return notifications.isNotEmpty()
    }

    /**
     * Codes a and b give "a,b", with no spaces and no trailing separator.
     */
    fun joinCodes(): String {
        return notifications.joinToString(
            separator = ",",
            transform = SystemNotificationEntity::code
        )
    }

    /**
     * Keeps each entry whose code appears nowhere in other. For example, codes [a, b, c] minus [b]
     * give [a, c]. Each entry is checked against all of other, so cost grows with the product of
     * both sizes.
     */
    fun excludeCodesOf(other: NotificationList): List<SystemNotificationEntity> {
        return notifications.filter { source ->
            other.notifications.none { excluded ->
                excluded.code == source.code
            }
        }
    }

    fun findByCode(code: String): SystemNotificationEntity? {
        return notifications.firstOrNull {
            it.code == code
        }
    }
}
