/*
 * Sends one analytics event per call through the injected EventTracker, covering the info banner,
 * the new-orders button, order taps and the search field. It converts every parameter to a string
 * and keeps no state between calls.
 */
package com.quararo.zones_groups.orderlist

import analytics.EventParams
import analytics.EventTracker

class IgnoreController(
    private val api: EventTracker
) {

    fun onInfoBannerShown() {
        api.logEvent("bInfoBanner")
    }

    fun onInfoBannerHidden() {
        api.logEvent("wInfoBanner")
    }

    fun trackNewOrdersButton(newCount: Int) {
        api.logEventWithParam("bButtonNewOrders", "qo", newCount.toString())
    }

    fun trackNewOrdersType(count: Int, newCount: Int) {
        val params = EventParams()
        params.put("cnt", count.toString())
        params.put("new", newCount.toString())

        api.logEventWithParams("cTypeOrderNew", params)
    }

    fun trackOrderClick(position: Int, orderId: Long) {
        val params = EventParams()
        // The incoming position is zero-based and is logged one-based, so the first row, position
        // 0, is sent as "1".
        params.put("position", (position + 1).toString())
        params.put("id_order", orderId.toString())

        api.logEventWithParams("bOrder", params)
    }

    fun trackSearchResult(key: String, currentDriverCount: Int, currentOrderCount: Int, resultCount: Int?) {
        // The event name depends on the key: one that contains a hyphen, such as "12-34", logs
        // pTypeOrderID, and any other key logs pZoneID.
        val type = if (key.contains("-")) {
            "pTypeOrderID"
        } else {
            "pZoneID"
        }
        val params = EventParams()
        params.put("qy", currentDriverCount.toString())
        params.put("qd", currentOrderCount.toString())
        // A null resultCount is sent as the text "null", because toString on a nullable Int yields
        // that string.
        params.put("qs", resultCount.toString())

        api.logEventWithParams(type, params)
    }

    fun onSearchCleared(type: SearchType) {
        api.logEventWithParam("cOrdersSearchClr", "p", type.value.toString())
    }

    fun onSearchOpened(type: SearchType) {
        api.logEventWithParam("bOrdersSearch", "p", type.value.toString())
    }

    fun onSearchShown(type: SearchType) {
        api.logEventWithParam("cOrdersSearch", "p", type.value.toString())
    }

    /**
     * value is the number that the three search events send as parameter p: 0 for ORDER and 1 for
     * ZONE.
     */
    enum class SearchType(val value: Int) {
        ORDER(0),
        ZONE(1)
    }
}
