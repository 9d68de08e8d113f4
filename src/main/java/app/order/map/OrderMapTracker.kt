/*
 * Logs a single pMap event, with type SharedIntercityOrder, through the injected EventTracker.
 */
package app.order.map

import analytics.EventTracker

class OrderMapTracker(private val api: EventTracker) {

    fun registerMapType() {
        api.logEventWithParam("pMap", "type", "SharedIntercityOrder")
    }
}
