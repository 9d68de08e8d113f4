/*
 * Holds one offer's order, title, order details, remaining countdown seconds and visibility state.
 */
package app.peltedor

import com.priravik.remote.dto.order.OrderFullInfo

data class PelteDorEntity(
    val orderId: String?,
    val title: String?,
    val orderInfo: OrderFullInfo?,
    val cancelTimer: Int?,
    var visibilityState: VisibilityState,
) {
    interface VisibilityState {
        object Hidden : VisibilityState
        object Shown : VisibilityState
        object Dismissed : VisibilityState
        object Accepted : VisibilityState
    }
}
