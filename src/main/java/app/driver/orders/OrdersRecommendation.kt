/*
 * Holds whether recommended orders should be shown, and the orders to show.
 */
package app.driver.orders

import app.delivery.OrderInfo

data class OrdersRecommendation(val isVisible: Boolean, val orders: List<OrderInfo>) {

    companion object {

        private val EMPTY = OrdersRecommendation(isVisible = false, orders = emptyList())

    }

}
