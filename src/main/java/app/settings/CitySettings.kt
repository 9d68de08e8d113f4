/*
 * Logs city-picker analytics events.
 */
package app.settings

import analytics.EventParams
import analytics.EventTracker

internal class CitySettings(
    private val api: EventTracker,
) {

    fun openCity() {
        api.logEvent("bCity")
    }

    fun searchCity() {
        api.logEvent("cSearchCity")
    }

    /**
     * The "st" parameter is sent as "1" only on selection and is left out otherwise, so a
     * deselection carries only city_id.
     */
    fun setCity(cityId: Int, selected: Boolean) {
        val params = EventParams()
        params.put("city_id", cityId.toString())
        if (selected) {
            params.put("st", "1")
        }
        api.logEventWithParams("cCity", params)
    }
}
