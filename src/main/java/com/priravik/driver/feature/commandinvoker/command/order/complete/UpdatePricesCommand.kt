/*
 * Sends the order's added-price values (wait, length, luggage, order time) under the
 * "SetAddPrices" action.
 */
package com.priravik.driver.feature.commandinvoker.command.order.complete

import com.priravik.driver.feature.commandinvoker.command.common.request.ToastRequestCommand
import kotlin.math.max

abstract class UpdatePricesCommand(
    private val orderId: String,
    private val wait: Int,
    private val length: Int,
    private val luggage: Int,
    private val orderTime: Int,
    forceUpdate: Boolean
) : ToastRequestCommand(
        action = "SetAddPrices",
        forceUpdate = forceUpdate
) {

    /**
     * Negative values are clamped to zero before sending, so wait = -5 goes out as "0" while 12
     * stays "12".
     */
    override fun getParams(): Map<String, String> = mutableMapOf<String, String>().apply {
        put("ID", orderId)
        put("wait", max(wait, 0).toString())
        put("length", max(length, 0).toString())
        put("luggage", max(luggage, 0).toString())
        put("orderTime", max(orderTime, 0).toString())
    }
}
