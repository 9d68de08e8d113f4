/*
 * Logs a completion event that carries the order id as its one parameter.
 */
package app.order3

import analytics.EventTracker
import javax.inject.Inject

class OrderCompletionTracker @Inject constructor(private val api: EventTracker) {
    companion object

    fun markComplete(orderId: String) {
        api.logEventWithParam("bComplete", "id_order", orderId)
    }
}
