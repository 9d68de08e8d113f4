/*
 * Logs order-related analytics events through the injected tracker, tagging each with the source
 * string; the background variants also send a 1/0 foreground flag. trackAutoOrder additionally
 * records non-null ids in a bounded deque kept in the companion object, so every instance shares
 * it, and isRecentOrder answers from that deque.
 */
package app.analytics.orders

import analytics.EventParams
import analytics.EventTracker
import app.PriravikApplication as MainApplication
import java.util.ArrayDeque
import java.util.Deque

class OrderAnalytics(
    private val source: String,
    private val analytics: EventTracker
) {

    /**
     * Yields 1 while the app is in the foreground and 0 otherwise, sent as the "st" parameter.
     */
    private fun currentStatus(): Int = if (MainApplication.isAppInForeground()) 1 else 0

    fun trackAutoOrderNumber(id: Long?) = analytics.logEventWithParams(
        "wAutoOrderNo",
        EventParams.of("name", source)
            .withParam("id_order", id)
    )

    fun trackAutoOrder(className: String, id: Long?) {
        analytics.logEventWithParams(
            "wAutoOrder",
            EventParams.of("name", className)
                .withParam("type", source)
                .withParam("id_order", id)
        )
        // A null id is still logged but is never stored in the recent list.
        if (id == null) { return }

        val deque = recentOrderIds
        // Evicts the oldest id before appending, capping the deque at 16; e.g. the 17th id pushes
        // out the first.
        if (deque.size >= 16) {
            deque.removeFirst()
        }
        deque.addLast(id)
    }

    fun trackBackgroundOrderNumber(id: Long?) = analytics.logEventWithParams(
        "bAutoOrderNo",
        EventParams.of("st", currentStatus())
            .withParam("type", source)
            .withParam("id_order", id)
    )

    fun trackBackgroundOrderInfo() = analytics.logEventWithParams(
        "bAutoOrderInfo",
        EventParams.of("st", currentStatus())
            .withParam("type", source)
    )

    fun trackBackgroundOrderOk(id: Long?) = analytics.logEventWithParams(
        "bAutoOrderOk",
        EventParams.of("st", currentStatus())
            .withParam("type", source)
            .withParam("id_order", id)
    )

    companion object {
        // Ids of the last 16 auto orders, oldest first.
        private val recentOrderIds: Deque<Long?> = ArrayDeque(16)
        fun isRecentOrder(id: Long?): Boolean = recentOrderIds.contains(id)
    }
}
