/*
 * Builds the ordered list of actions offered for an order from its availability flags. Arrived
 * always comes first, then the enabled chat, call and payment entries and the client actions, with
 * the address and contract entries last. The order in which items are added is the order of the
 * returned list.
 */
package com.priravik.driver.feature.order.actions

import app.push.NavigatorLookup
import com.priravik.remote.dto.UpdateExResponse

internal class DefaultOrderActions(
    private val driverStatus: UpdateExResponse.Status,
    navigatorsInteractor: NavigatorLookup
) : BaseOrderActionsProvider(navigatorsInteractor) {

    override fun buildActions(order: UpdateExResponse.OrderInfo): List<OrderAction> = ArrayList<OrderAction>().apply {
        add(OrderAction(OrderAction.ActionCode.Arrived))
        // Resume needs both conditions: the order type must not be exactly "TAXIMETER", and
        // start-wait must be available. A taximeter order with the start-wait flag set still gets
        // no Resume.
        if ("TAXIMETER" != order.orderType && order.isStartWaitAvailable) {
            add(OrderAction(OrderAction.ActionCode.Resume))
        }
        if (order.isClientChatAvailable) {
            add(OrderAction(OrderAction.ActionCode.ClientChat))
        }
        // Client actions are spliced in between the client chat and operator chat entries, keeping
        // their own order.
        addAll(clientActions(order))
        if (order.isOperatorChatAvailable) {
            add(OrderAction(OrderAction.ActionCode.OperatorChat))
        }
        if (order.isCallMeAvailable) {
            add(OrderAction(OrderAction.ActionCode.CallMe))
        }
        if (order.isMoneyTransferToClientAvailable) {
            add(OrderAction(OrderAction.ActionCode.MoneyTransferToClient))
        }
        if (order.isFiscalizationAvailable) {
            add(OrderAction(OrderAction.ActionCode.Fiscalization))
        }
        // These two helpers may return null, and null results are skipped, so the list only ever
        // holds real actions.
        structAddressAction(order)?.let { add(it) }
        contractAction(order)?.let { add(it) }
    }
}
