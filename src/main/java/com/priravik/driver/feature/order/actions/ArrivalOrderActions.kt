/*
 * Builds the ordered list of actions offered for an order in the arrival variant. Arrived always
 * comes first, and the list ends with the base provider's address and contract entries when they
 * exist.
 */
package com.priravik.driver.feature.order.actions

import app.push.NavigatorLookup
import com.priravik.remote.dto.UpdateExResponse.OrderInfo
import com.priravik.remote.dto.UpdateExResponse.Status

internal class ArrivalOrderActions(
    private val driverStatus: Status,
    navigatorsInteractor: NavigatorLookup
): BaseOrderActionsProvider(navigatorsInteractor) {

    override fun buildActions(order: OrderInfo): List<OrderAction> = mutableListOf<OrderAction>().apply {
        add(OrderAction(OrderAction.ActionCode.Arrived))

        // This step is skipped when the order sets its arrival time automatically. Otherwise a
        // delivery-order start gets WaitForCourier and any other status gets StartMission.
        if (!order.isAutoArrivalTimeEnabled()) {
            add(OrderAction(if (driverStatus.isDeliveryOrderStart()) OrderAction.ActionCode.WaitForCourier else OrderAction.ActionCode.StartMission))
        }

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

        // A null result from either base helper adds nothing, so the list only ever holds actions
        // that are present.
        structAddressAction(order)?.let(::add)

        contractAction(order)?.let(::add)
    }
}
