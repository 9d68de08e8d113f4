/*
 * Offers no actions for any order: buildActions returns an empty list whatever the order or driver
 * status.
 */
package com.priravik.driver.feature.order.actions

import app.push.NavigatorLookup
import com.priravik.remote.dto.UpdateExResponse

internal class EmptyOrderActions(
    private val driverStatus: UpdateExResponse.Status,
    navigatorsInteractor: NavigatorLookup
) : BaseOrderActionsProvider(navigatorsInteractor) {

    override fun buildActions(order: UpdateExResponse.OrderInfo): List<OrderAction> = emptyList()
}
