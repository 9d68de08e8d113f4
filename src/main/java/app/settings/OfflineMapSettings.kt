/*
 * Reports offline-map and online-map settings actions to EventTracker. Map names are sent as given
 * under "name", and toggles are sent as "st" state values.
 */
package app.settings

import analytics.EventTracker

class OfflineMapSettings(
    private val api: EventTracker,
) {

    fun setOfflineMapConfig(enabled: Boolean) {
        // The flag picks which of two fixed strings goes under "p"; the event name stays the same
        // either way.
        api.logEventWithParam("wConfigOfflineMapNo", "p", if (enabled) "config" else "offilne_map")
    }

    fun setOfflineMapName(name: String) {
        api.logEventWithParam("cMapOffline", "name", name)
    }

    fun openOfflineMapConfig() {
        api.logEvent("bConfigOfflineMap")
    }

    fun openOnlineMapConfig() {
        api.logEvent("bConfigOnlineMap")
    }

    fun setNetMapName(name: String) {
        api.logEventWithParam("cMapNet", "name", name)
    }

    fun setOfflineMapUse(enabled: Boolean) {
        api.logEventWithParam("cConfigOfflineMapUse", "st", StateValue.fromBoolean(enabled))
    }

    fun openOfflineMapUse() {
        api.logEvent("bConfigOfflineMapUse")
    }

    fun setButtonScale(enabled: Boolean) {
        api.logEventWithParam("cButtonScale", "st", StateValue.fromBoolean(enabled))
    }

}
