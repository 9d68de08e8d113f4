/*
 * Builds the pending-variant action list: the base provider's address entry, if any, followed by
 * Delivery. Because Delivery is always added, this list is never empty.
 */
package com.priravik.driver.feature.order.actions

import app.push.NavigatorLookup
import com.priravik.remote.dto.UpdateExResponse.OrderInfo
import com.priravik.remote.dto.UpdateExResponse.Status

internal class PendingOrderActions(
    private val driverStatus: Status,
    navigatorsInteractor: NavigatorLookup
): BaseOrderActionsProvider(navigatorsInteractor) {

    override fun buildActions(order: OrderInfo): List<OrderAction> = mutableListOf<OrderAction>().apply {
        structAddressAction(order)?.let(::add)

        add(OrderAction(OrderAction.ActionCode.Delivery))
    }
}
