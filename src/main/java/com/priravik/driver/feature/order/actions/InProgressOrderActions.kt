/*
 * Builds the ordered action list for an order in the in-progress variant. Arrived is always first,
 * then the client chat, client actions, operator chat and call-me as the order permits. The
 * nullable address and contract entries from the base provider come last.
 */
package com.priravik.driver.feature.order.actions

import app.push.NavigatorLookup
import com.priravik.remote.dto.UpdateExResponse.OrderInfo
import com.priravik.remote.dto.UpdateExResponse.Status

class InProgressOrderActions(
    private val driverStatus: Status,
    navigatorsInteractor: NavigatorLookup,
): BaseOrderActionsProvider(navigatorsInteractor) {

    override fun buildActions(order: OrderInfo): List<OrderAction> = mutableListOf<OrderAction>().apply {

        add(OrderAction(OrderAction.ActionCode.Arrived))

        if (order.isClientChatAvailable()) {
            add(OrderAction(OrderAction.ActionCode.ClientChat))
        }

        // Client actions sit between the two chat entries, so their position in the list is fixed
        // by this order of steps.
        addAll(clientActions(order))

        if (order.isOperatorChatAvailable()) {
            add(OrderAction(OrderAction.ActionCode.OperatorChat))
        }

        if (order.isCallMeAvailable()) {
            add(OrderAction(OrderAction.ActionCode.CallMe))
        }

        structAddressAction(order)?.let(::add)

        contractAction(order)?.let(::add)
    }
}
