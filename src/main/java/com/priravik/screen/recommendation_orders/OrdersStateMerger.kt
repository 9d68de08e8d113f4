package com.priravik.screen.recommendation_orders

import androidx.lifecycle.SavedStateHandle
import app.delivery.OrderInfo

/**
 * Merges refreshed orders into the shown list, keeping the current order and the orders before it
 * in place.
 */
class OrdersStateMerger {

    private fun containsOrderId(list: List<OrderInfo>, id: Long): Boolean {
        return list.indexOfFirst { it.id == id }.let { it != -1 }
    }

    private fun containsOldOrderId(list: List<OrderState>, id: Long): Boolean {
        return list.indexOfFirst { it.id == id }.let { it != -1 }
    }

    fun mergeOrders(
        stateHandle: SavedStateHandle,
        oldState: RecommendationOrdersViewModel.State,
        newOrders: List<OrderInfo>
    ): RecommendationOrdersViewModel.State {
        // Only an OrderList is merged. Any other state is returned unchanged.
        if (oldState !is RecommendationOrdersViewModel.State.OrderList) return oldState

        /*
         *  Состояние - порядок:
         *  | old item id = 21      |
         *  | new item id = 68      |
         *  | old item id = 53      |
         *  | old item id = 18      | <- Current
         *  | new item id = 26      |
         *  | new item id = 47      |
         */
        val reorderedOldOrders: MutableList<OrderState> = mutableListOf()
        val newMergedOrders: MutableList<OrderState> = mutableListOf()

        // Earlier orders stay only if they are still present. The current order is always kept,
        // marked NotAvailable if it has gone. Later orders that are still present move into the
        // tail, and vanished orders are dropped.
        oldState.orders.forEachIndexed { index, orderState ->
            if (index == oldState.currentIndex) {
                val newOrderState = if (!containsOrderId(newOrders, orderState.id)) {
                    /*
                     *  State:
                     *  | old item id = 21      |
                     *  | new item id = 68      |
                     *  | old item id = 53      |
                     *  | old item id = 18 (NA) | <- Current
                     *  | new item id = 26      |
                     *  | new item id = 47      |
                     */
                    orderState.copy(type = OrderState.Type.NotAvailable)
                } else {
                    /*
                     *  State:
                     *  | old item id = 21      |
                     *  | new item id = 68      |
                     *  | old item id = 53      |
                     *  | old item id = 18      | <- Current
                     *  | new item id = 26      |
                     *  | new item id = 47      |
                     */
                    orderState
                }

                reorderedOldOrders.add(newOrderState)
            } else if (containsOrderId(newOrders, orderState.id)) {
                if (index < oldState.currentIndex) {
                    /*
                     *  State:
                     *  | old item id = 21      |
                     *  | new item id = 68      |
                     *  | old item id = 53 <-   |
                     *  | old item id = 18      | <- Current
                     *  | new item id = 26      |
                     *  | new item id = 47      |
                     */
                    reorderedOldOrders.add(orderState)
                } else {
                    /*
                     *  State:
                     *  | old item id = 21      |
                     *  | new item id = 68      |
                     *  | old item id = 53      |
                     *  | old item id = 18      | <- Current
                     *  | new item id = 26      |
                     *  | new item id = 47 <-   |
                     */
                    newMergedOrders.add(orderState)
                }
            }
        }
        /*
         *  Добавляется в конец списка:
         *  | new item id = 68 <-   |
         *  | new item id = 26      |
         *  | new item id = 47      |
         */
        newOrders.forEach {
            // New orders are appended after the retained later orders, in newOrders order.
            if (!containsOldOrderId(oldState.orders, it.id)) {
                newMergedOrders.add(OrderState.fromOrder(it))
            }
        }

        // The current order is always added last here, so last() is the current order. For
        // example, old [21, 53, 18*] where 53 and 18 have gone gives [21, 18(NA)] with
        // currentIndex 1.
        val firstOrderType: OrderState = reorderedOldOrders.last()

        return RecommendationOrdersViewModel.State.OrderList(
            orders = reorderedOldOrders + newMergedOrders,
            currentIndex = reorderedOldOrders.lastIndex,
            buttonType = if (firstOrderType.type == OrderState.Type.NotAvailable) {
                RecommendationOrdersViewModel.State.OrderList.ButtonType.NextOrder
            } else {
                oldState.buttonType
            },
            enabled = oldState.enabled
        )
    }
}
