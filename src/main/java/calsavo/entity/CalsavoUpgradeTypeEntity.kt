/*
 * Describes an upgrade type with a display title and subtitle.
 */
package calsavo.entity

data class CalsavoUpgradeTypeEntity(
    val type: UpgradeType,
    val title: String,
    val subtitle: String,
) {
    sealed class UpgradeType(val value: String) {

        /**
         * Computed on each read from the subtype: auto gives "ktp", manual gives "ktp_sim".
         */
        val documentKey: String
            get() = when (this) {
                is AutoUpgradeType -> "ktp"
                is ManualUpgradeType -> "ktp_sim"
            }

        object AutoUpgradeType : UpgradeType(value = "auto")
        object ManualUpgradeType : UpgradeType(value = "manual")


        companion object {
            fun fromValue(value: String): UpgradeType {
                // Only the exact string "auto" yields auto; anything else, such as "Auto", yields
                // manual, so no input fails.
                return if (value == "auto") {
                    AutoUpgradeType
                } else {
                    ManualUpgradeType
                }
            }
        }
    }
}
