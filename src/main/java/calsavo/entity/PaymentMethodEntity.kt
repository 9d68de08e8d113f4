/*
 * Describes a payment method by its channel, display name and listed bank accounts. Known channels
 * are singletons, and any other value becomes a custom channel that keeps the raw string.
 */
package calsavo.entity

class PaymentMethodEntity(
    val code: PaymentChannel,
    val name: String,
    val types: List<BankAccountEntity>,
) {
    sealed class PaymentChannel(val value: String) {
        object MobileChannel : PaymentChannel(value = "Mobile")
        object WarungChannel : PaymentChannel(value = "Warung")
        object MinimartChannel : PaymentChannel(value = "Minimart")
        object AtmChannel : PaymentChannel(value = "ATM")
        object SmsChannel : PaymentChannel(value = "SMS")
        object InternetChannel : PaymentChannel(value = "Internet")
        /**
         * A new instance is built for each unknown value, and it is not a data class, so two
         * custom channels with the same value are not equal under ==.
         */
        class CustomChannel(value: String) : PaymentChannel(value = value)

        companion object {
            fun fromValue(value: String): PaymentChannel {
                // Matching is exact and case-sensitive: "ATM" gives the ATM channel, but "atm"
                // becomes a custom channel with value "atm".
                return when (value) {
                    "Mobile" -> MobileChannel
                    "Warung" -> WarungChannel
                    "Minimart" -> MinimartChannel
                    "ATM" -> AtmChannel
                    "SMS" -> SmsChannel
                    "Internet" -> InternetChannel
                    else -> CustomChannel(value)
                }
            }
        }
    }
}
