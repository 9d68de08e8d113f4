/*
 * Builds a fresh order list from new orders, ignoring the old state and the saved-state handle.
 * The first order is selected and decides the button type.
 */
package com.priravik.screen.recommendation_orders

import androidx.lifecycle.SavedStateHandle
import app.delivery.OrderInfo

class OrdersStateFactory {

    fun buildState(
        stateHandle: SavedStateHandle,
        oldState: RecommendationOrdersViewModel.State,
        newOrders: List<OrderInfo>
    ): RecommendationOrdersViewModel.State {

        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one order.
        val firstOrder: OrderInfo = newOrders.first()
        val mergedOrders: MutableList<OrderState> = mutableListOf()

        for (order in newOrders) {
            mergedOrders.add(OrderState.fromOrder(order))
        }

        val newButtonType = RecommendationStateMapper.buttonTypeFor(firstOrder)

        return RecommendationOrdersViewModel.State.OrderList(
            orders = mergedOrders,
            currentIndex = 0,
            buttonType = newButtonType,
            enabled = true
        )
    }
}
