/*
 * Builds the OrderShortItem for one order row: the surface comes from isCompact, the background
 * from the new and visited sets, and the requested flag from requestedOrders.
 */
package app.factory

import app.delivery.OrderShortInfo
import app.factory3.RequestedOrder
import app.factory3.containsOrder as containsMatchingOrder
import app.order.ui.OrderShortItem
import app.visited.data.VisitedOrder
import app.visited.data.containsOrder

class OrderStateFactory {

    fun createState(
        order: OrderShortInfo,
        visitedOrders: Set<VisitedOrder>,
        requestedOrders: Set<RequestedOrder>,
        newOrders: Set<OrderShortInfo>,
        isCompact: Boolean
    ): OrderShortItem {
        val surface = if (isCompact) OrderShortItem.Surface.CompactSurface else OrderShortItem.Surface.RegularSurface
        // New wins over visited, so an order in both sets gets NewBackground. newOrders is matched
        // by id alone, so a changed copy of the same order still counts as new.
        val background = when {
            newOrders.any { it.id == order.id } -> OrderShortItem.Background.NewBackground
            visitedOrders.containsOrder(order) -> OrderShortItem.Background.VisitedBackground
            else -> OrderShortItem.Background.DefaultBackground
        }
        return OrderShortItem(
            order = order,
            surface = surface,
            background = background,
            isRequested = requestedOrders.containsMatchingOrder(order)
        )
    }
}
