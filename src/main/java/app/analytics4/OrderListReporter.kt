/*
 * Logs one parameterless event when the order list is hidden and another when it is auto-hidden.
 */
package app.analytics4

import analytics.EventTracker

class OrderListReporter(
    private val api: EventTracker
) {

    fun reportOrderListHide() {
        api.logEvent("wHideOrderList")
    }

    fun reportOrderListAutoHide() {
        api.logEvent("bAutoHideOrderList")
    }
}
