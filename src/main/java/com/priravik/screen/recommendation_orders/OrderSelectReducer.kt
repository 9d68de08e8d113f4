/*
 * Builds the order-list state from fresh orders and ignores the old state. The selection stays on
 * the order whose id is saved under "order-id", and the button type comes from that order.
 */
package com.priravik.screen.recommendation_orders

import androidx.lifecycle.SavedStateHandle
import app.delivery.OrderInfo
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel.State

class OrderSelectReducer {

    fun reduce(
        stateHandle: SavedStateHandle,
        oldState: State,
        newOrders: List<OrderInfo>
    ): State {
        val selectedOrderId = stateHandle.get<Long>("order-id")
        // A missing saved id matches no order and gives -1.
        val currentIndex = newOrders.indexOfFirst { it.id == selectedOrderId }
        // Falls back to the first order when the saved one is not in the list
        val initialIndex = currentIndex.takeIf { it != -1 } ?: 0
        // newOrders must be non-empty, because index 0 is read even on fallback.
        val selectedOrder = newOrders[initialIndex]
        return State.OrderList(
            orders = newOrders.map { OrderState.fromOrder(it) },
            currentIndex = initialIndex,
            buttonType = selectedOrder.toButtonType(),
            enabled = true
        )
    }
}
