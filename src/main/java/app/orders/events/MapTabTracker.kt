/*
 * Logs map-screen analytics through the injected EventTracker. The pMap events differ only in
 * their type parameter: AcceptOrder, ActiveOrder or OrderMarkers. openMapTab logs pMapTabOpen and
 * then hands the same event name and params to the caller's restoreCallback.
 */
package app.orders.events

import analytics.EventParams
import analytics.EventTracker

class MapTabTracker(
    private val api: EventTracker,
) {
    /**
     * Passes orderId to the tracker unchanged, including null, unlike openMapTab, which omits a
     * null id.
     */
    fun trackOrderMap(orderId: String?) {
        api.logEventWithParam(
            "cOrderMap",
            "id_order",
            orderId
        )
    }

    fun trackAcceptOrder() {
        api.logEventWithParam(
            "pMap",
            "type",
            "AcceptOrder"
        )
    }

    fun trackActiveOrder() {
        api.logEventWithParam(
            "pMap",
            "type",
            "ActiveOrder"
        )
    }

    fun trackOrderMarkers() {
        api.logEventWithParam(
            "pMap",
            "type",
            "OrderMarkers"
        )
    }

    fun openMapTab(
        orderId: String?,
        restoreCallback: (String, EventParams) -> Unit
    ) {
        val eventParams = EventParams().apply {
            put("name", "0")
            // A null orderId leaves the event with only name=0, without an id_order key.
            if (orderId != null) {
                put("id_order", orderId)
            }
        }

        api.logEventWithParams("pMapTabOpen", eventParams)
        // Runs after logging and receives the same EventParams instance that was logged.
        restoreCallback.invoke("pMapTabOpen", eventParams)
    }

    fun trackBMapTabOpen(orderId: String?) {
        api.logEventWithParam("bMapTabOpen", "id_order", orderId)
    }
}
