/*
 * Logs fuel filter actions as analytics events through EventTracker, one fixed-named event per
 * method.
 */
package app.lanvenix

import analytics.EventParams
import analytics.CurrentLanguageSource
import analytics.EventTracker

class FuelFilterApi(private val api: EventTracker) {
    /**
     * Ids are joined with commas into one parameter, e.g. [3, 7] becomes "3,7"; an empty list
     * sends an empty string.
     */
    fun sendSelectedFuels(selectedIds: List<*>) {
        api.logEventWithParam("cMapFuel", "ids", selectedIds.joinToString(separator = ","))
    }

    fun resetFailedFuels() {
        api.logEvent("cMapFuelFailReset")
    }

    /**
     * kmTo passes through CurrentLanguageSource.round and is sent as text under kmto, as in
     * requestStationsMap.
     */
    fun requestStationsAround(id: String, kmTo: Double) {
        val params = EventParams()
        params.put("id", id)
        params.put("kmto", CurrentLanguageSource.round(kmTo).toString())
        api.logEventWithParams("bMapFuelStation", params)
    }

    fun requestStationsMap(id: String, kmTo: Double) {
        val params = EventParams()
        params.put("id", id)
        params.put("kmto", CurrentLanguageSource.round(kmTo).toString())
        api.logEventWithParams("bMapFuelStationMap", params)
    }

    fun requestFuels() {
        api.logEvent("pMapFuel")
    }

    fun sendFailedFuels(selectedFilterIds: List<*>) {
        api.logEventWithParam("cMapFuelFail", "ids", selectedFilterIds.joinToString(separator = ","))
    }
}
