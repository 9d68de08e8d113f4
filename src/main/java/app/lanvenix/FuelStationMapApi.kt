/*
 * Logs fuel station screen actions as analytics events through EventTracker; simple actions send a
 * bare event name, while station actions attach the station id with a fuel id or rounded distance.
 */
package app.lanvenix

import analytics.CurrentLanguageSource
import analytics.EventParams
import analytics.EventTracker

class FuelStationMapApi(private val api: EventTracker) {

    fun requestFuel(id: String) {
        api.logEventWithParam("bMapFuelStationFuel", "fuel_id", id)
    }

    fun requestStationVolume() {
        api.logEvent("cMapFuelStationVol")
    }

    /**
     * Distance is passed through CurrentLanguageSource.round and sent as text under kmto.
     */
    fun requestStationsInRadius(stationId: String, kmTo: Double) {
        val params = EventParams()
        params.put("id", stationId)
        params.put("kmto", CurrentLanguageSource.round(kmTo).toString())
        api.logEventWithParams("pMapFuelStation", params)
    }

    fun requestStationColumns() {
        api.logEvent("bMapFuelStationCol")
    }

    /**
     * Sends the same id and fuelId pair as startFuelStation, differing only in event name.
     */
    fun finishFuelStation(stationId: String, fuelId: String) {
        val params = EventParams()
        params.put("id", stationId)
        params.put("fuelId", fuelId)
        api.logEventWithParams("cMapFuelStationEnd", params)
    }

    fun startFuelStation(stationId: String, fuelId: String) {
        val params = EventParams()
        params.put("id", stationId)
        params.put("fuelId", fuelId)
        api.logEventWithParams("cMapFuelStationStart", params)
    }

    fun requestStationSummary() {
        api.logEvent("cMapFuelStationSum")
    }
}
