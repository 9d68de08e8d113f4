/*
 * Describes a system notification: a code, texts, a criticality level and an optional list of
 * buttons that carry deeplinks. Criticality is parsed from a name string, and create builds a
 * minimal entry from a code alone.
 */
package app.content

data class SystemNotificationEntity(
    val code: String,
    val title: String,
    val description: String,
    val criticality: Criticality,
    val buttonList: List<Button>?
) {

    data class Button(
        val title: String,
        val deeplink: String
    )

    sealed interface Criticality {

        data object Low : Criticality

        data object Critical : Criticality

        data object High : Criticality

        data object Medium : Criticality

        /**
         * Each helper tests for exactly one level; Low has no helper of its own.
         */
        fun isCritical(): Boolean {
            return this is Critical
        }

        fun isMedium(): Boolean {
            return this is Medium
        }

        fun isHigh(): Boolean {
            return this is High
        }

        companion object {
            /**
             * Matching is case-sensitive, so any other name, such as "high" or "Unknown", falls
             * back to Low.
             */
            fun fromName(name: String): Criticality {
                return when (name) {
                    "High" -> High
                    "Medium" -> Medium
                    "Critical" -> Critical
                    else -> Low
                }
            }
        }
    }

    companion object {
        /**
         * Leaves title and description empty, sets criticality to Low and gives no button list.
         */
        fun create(code: String): SystemNotificationEntity {
            return SystemNotificationEntity(
                code,
                "",
                "",
                Criticality.Low,
                null
            )
        }
    }
}
