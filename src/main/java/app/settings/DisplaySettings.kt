/*
 * Turns display-settings actions into EventTracker events: toggles report their state under "st",
 * taps log bare event names, and the text-size choice reports an index.
 */
package app.settings

import analytics.EventTracker
import app.fontscale.FontScale
import app.preferences.fontscale.toIndex

class DisplaySettings(
    private val api: EventTracker,
) {

    fun setAutoScreen(enabled: Boolean) {
        api.logEventWithParam("cAutoScreen", "st", StateValue.fromBoolean(enabled))
    }

    fun setNightScreen(enabled: Boolean) {
        api.logEventWithParam("cNightScreen", "st", StateValue.fromBoolean(enabled))
    }

    fun setCompactView(enabled: Boolean) {
        api.logEventWithParam("cCompactView", "st", StateValue.fromBoolean(enabled))
    }

    fun openTextSize() {
        api.logEvent("bTextSize")
    }

    fun setTextSize(fontScale: FontScale) {
        // The FontScale is sent as the decimal text of toIndex(), so the reported id follows that
        // mapping.
        api.logEventWithParam("cTextSize", "id", fontScale.toIndex().toString())
    }

    fun openPrimaryTextSize() {
        api.logEvent("pTextSize")
    }

    fun setButtonDay(enabled: Boolean) {
        api.logEventWithParam("cButtonDay", "st", StateValue.fromBoolean(enabled))
    }
}
