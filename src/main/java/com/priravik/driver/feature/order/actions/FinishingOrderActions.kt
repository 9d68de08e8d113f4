/*
 * Builds the ordered action list for an order in the finishing variant. Arrived comes first and
 * optional chat, client and call-me entries follow. Then comes an unconditional Cancel, and the
 * base provider's address and contract entries close the list when present.
 */
package com.priravik.driver.feature.order.actions

import app.push.NavigatorLookup
import com.priravik.remote.dto.UpdateExResponse.OrderInfo
import com.priravik.remote.dto.UpdateExResponse.Status

internal class FinishingOrderActions(
    private val driverStatus: Status,
    navigatorsInteractor: NavigatorLookup
): BaseOrderActionsProvider(navigatorsInteractor) {

    override fun buildActions(order: OrderInfo): List<OrderAction> = mutableListOf<OrderAction>().apply {
        add(OrderAction(code = OrderAction.ActionCode.Arrived))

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

        // Cancel is added for every order, after call-me and before the address and contract
        // entries.
        add(OrderAction(OrderAction.ActionCode.Cancel))

        structAddressAction(order)?.let(::add)

        contractAction(order)?.let(::add)
    }
}
