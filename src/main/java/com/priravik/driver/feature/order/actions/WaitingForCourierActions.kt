/*
 * Builds the action list for a provider the factory picks for the MIS_DO_WAITING status. Arrived
 * is always added first. Chat, call, transfer and fiscalization entries follow, each added only
 * when its order flag is set. The address and contract entries come last, and each is added only
 * when its base-class helper returns non-null.
 */
package com.priravik.driver.feature.order.actions

import com.priravik.driver.feature.order.actions.OrderAction.ActionCode
import com.priravik.remote.dto.UpdateExResponse
import app.push.NavigatorLookup as NavigatorsInteractor

class WaitingForCourierActions(
    private val driverStatus: UpdateExResponse.Status,
    navigatorsInteractor: NavigatorsInteractor
) : BaseOrderActionsProvider(navigatorsInteractor) {

    override fun buildActions(order: UpdateExResponse.OrderInfo) =
        mutableListOf<OrderAction>().apply {
            add(OrderAction(ActionCode.Arrived))
            if (order.isClientChatAvailable) add(OrderAction(ActionCode.ClientChat))
            // Adds zero or more call actions, depending on the client info.
            addAll(clientActions(order))
            if (order.isOperatorChatAvailable) add(OrderAction(ActionCode.OperatorChat))
            if (order.isCallMeAvailable) add(OrderAction(ActionCode.CallMe))
            if (order.isMoneyTransferToClientAvailable) add(OrderAction(ActionCode.MoneyTransferToClient))
            if (order.isFiscalizationAvailable) add(OrderAction(ActionCode.Fiscalization))
            structAddressAction(order)?.let { add(it) }
            contractAction(order)?.let { add(it) }
        }
}
