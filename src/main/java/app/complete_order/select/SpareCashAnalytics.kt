/*
 * Logs a "spareCash" event to the tracker, passing "transfer" and the given code.
 */
package app.complete_order.select

import analytics.EventTracker

class SpareCashAnalytics(private val api: EventTracker) {

    fun trackTransfer(code: String) {
        api.logEventWithParam(
            "spareCash",
            "transfer",
            code
        )
    }

}
