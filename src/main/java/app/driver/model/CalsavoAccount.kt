/*
 * Holds one account's premium and active flags, type, status text, saldo and an optional promotion
 * stage. Only calsavoId may be omitted. The nested sealed class lists the promotion stages as
 * singleton objects whose toString gives an upper-case name, and fromName maps those names back to
 * the objects.
 */
package app.driver.model

/**
 * Only calsavoId has a default, null; every other field must be supplied.
 */
data class CalsavoAccount(
    val calsavoId: String? = null,
    val isPremium: Boolean,
    val isActive: Boolean,
    val accountType: String,
    val accountStatus: String,
    val promotion: CalsavoAccountStatus?,
    val saldo: String
) {
    sealed class CalsavoAccountStatus {
        object Register : CalsavoAccountStatus() {
            override fun toString() = "REGISTER"
        }

        object Review : CalsavoAccountStatus() {
            override fun toString() = "REVIEW"
        }

        object Upgrade : CalsavoAccountStatus() {
            override fun toString() = "UPGRADE"
        }

        object Upgrading : CalsavoAccountStatus() {
            override fun toString() = "UPGRADING"
        }

        object UpgradingFailed : CalsavoAccountStatus() {
            override fun toString() = "UPGRADING_FAILED"
        }

        object InquiryFailed : CalsavoAccountStatus() {
            override fun toString() = "INQUIRY_FAILED"
        }

        companion object {
            /**
             * Exact, case-sensitive inverse of toString: fromName(Upgrade.toString()) returns
             * Upgrade, while "upgrade" or any unlisted name returns null, which the nullable
             * promotion field can hold.
             */
            fun fromName(name: String): CalsavoAccountStatus? {
                return when (name) {
                    "REGISTER" -> Register
                    "REVIEW" -> Review
                    "UPGRADE" -> Upgrade
                    "UPGRADING" -> Upgrading
                    "UPGRADING_FAILED" -> UpgradingFailed
                    "INQUIRY_FAILED" -> InquiryFailed
                    else -> null
                }
            }
        }
    }
}
