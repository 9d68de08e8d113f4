/*
 * Logs the map event with type GasStations through EventTracker.
 */
package app.lanvenix

import analytics.EventTracker

class GasStationMapApi(private val api: EventTracker) {
    fun requestGasStations() {
        api.logEventWithParam("pMap", "type", "GasStations")
    }
}
