/*
 * Logs one bAlreadyComing analytics event through the injected EventTracker, carrying the order
 * id, tariff class and the show and click distance strings under the keys oid, tariffClass, mShow
 * and mTab.
 */
package app.orders.events

import analytics.EventParams
import analytics.EventTracker

class AlreadyComingTracker(
    private val api: EventTracker,
) {
    fun logAlreadyComing(
        orderId: String,
        tariffClass: String,
        distanceShow: String,
        distanceClick: String
    ) {
        val eventParams = EventParams().apply {
            put("oid", orderId)
            put("tariffClass", tariffClass)
            put("mShow", distanceShow)
            put("mTab", distanceClick)
        }
        api.logEventWithParams("bAlreadyComing", eventParams)
    }
}
