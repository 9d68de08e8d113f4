/*
 * Shrinks an order list to the order currently shown, marked NotAvailable, at index 0 with the
 * next-order button. Any other state passes through unchanged, and newOrders is ignored.
 */
package com.priravik.screen.recommendation_orders

import androidx.lifecycle.SavedStateHandle
import app.delivery.OrderInfo
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel.State

class OrderStateClearReducer {

    fun reduce(
        stateHandle: SavedStateHandle,
        oldState: State,
        newOrders: List<OrderInfo>,
    ): State {
        if (oldState !is State.OrderList) {
            return oldState
        } else {
            // currentIndex must lie within orders; with index 2 of five, only the third order is
            // kept.
            val currentOrderCopy = oldState.orders[oldState.currentIndex]
                .copy(
                    type = OrderState.Type.NotAvailable
                )
            return oldState.copy(
                orders = listOf(currentOrderCopy),
                currentIndex = 0,
                buttonType = State.OrderList.ButtonType.NextOrder,
            )
        }
    }
}
