/*
 * Holds what the price panel shows: the price, an optional payment status, and whether the details
 * text is loading, collapsed or expanded.
 */
package app.order.ui

import app.delivery.OrderInfo
import app.delivery.Price

data class PriceState(
    val price: Price,
    val paymentStatus: OrderInfo.PaymentStatus?,
    val detailsState: DetailsState,
) {
    sealed interface DetailsState {
        data object Loading : DetailsState

        data class Collapsed(val value: String) : DetailsState

        data class Expanded(val value: String) : DetailsState
    }
}
