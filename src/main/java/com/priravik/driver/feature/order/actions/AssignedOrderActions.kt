/*
 * Builds the ordered action list for an order in the assigned variant. Arrived is always first,
 * followed by the client chat, client, operator chat and call-me entries as the order allows. The
 * base provider's address and contract entries come last, and only when they are non-null.
 */
package com.priravik.driver.feature.order.actions

import app.push.NavigatorLookup
import com.priravik.remote.dto.UpdateExResponse.OrderInfo
import com.priravik.remote.dto.UpdateExResponse.Status

internal class AssignedOrderActions(
    private val driverStatus: Status,
    navigatorsInteractor: NavigatorLookup
): BaseOrderActionsProvider(navigatorsInteractor) {

    override fun buildActions(order: OrderInfo): List<OrderAction> = mutableListOf<OrderAction>().apply {

        add(OrderAction(OrderAction.ActionCode.Arrived))

        if (order.isClientChatAvailable()) {
            add(OrderAction(OrderAction.ActionCode.ClientChat))
        }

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
