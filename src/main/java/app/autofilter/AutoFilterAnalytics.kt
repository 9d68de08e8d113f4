/*
 * Sends one analytics event per user action on the new auto-filter screen through the injected
 * EventTracker; only the field-name event carries a parameter.
 */
package app.autofilter

import analytics.EventTracker

class AutoFilterAnalytics(private val api: EventTracker) {

    fun onScreenOpened() {
        api.logEvent("wAutoFilterNew")
    }

    fun onBackClicked() {
        api.logEvent("bAutoFilterNewBack")
    }

    fun onFieldNameEntered(code: String) {
        api.logEventWithParam("bAutoFilterNewField", "name_field", code)
    }

    fun onCreateClicked() {
        api.logEvent("bAutoFilterNewCreate")
    }
}
