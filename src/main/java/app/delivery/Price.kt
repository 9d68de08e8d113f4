package app.delivery

import app.model.Link

/**
 * Only totalPrice, paymentMethods and currencySymbol are non-null.
 */
data class Price(
    val value: Double?,
    val textColor: String?,
    val backgroundColor: String?,
    val iconLink: Link?,
    val prefix: String?,
    val totalPrice: String,
    val seatPrice: String?,
    val paymentMethods: List<String>,
    val currencySymbol: String,
) {
    /** The price as a card shows it: the prefix, when there is one, before the total. */
    fun formatted(): String = if (prefix.isNullOrBlank()) totalPrice else "$prefix $totalPrice"
}
