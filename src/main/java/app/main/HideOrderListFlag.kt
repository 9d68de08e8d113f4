/*
 * Reports the order list hidden only when the HIDE_ORDER_LIST parameter exists with value exactly
 * "1".
 */
package app.main

import app.memory.SystemParameterSource
import javax.inject.Inject

class HideOrderListFlag @Inject constructor(
    private val getSystemParameter: SystemParameterSource
) {
    fun isOrderListHidden(): Boolean {
        val entry = getSystemParameter.get("HIDE_ORDER_LIST")
        return entry?.value == "1"
    }
}
