/*
 * Logs opening the navigator choice and the id that was picked, passed through unchanged under
 * "id".
 */
package app.settings

import analytics.EventTracker

internal class NavigatorSettings(
    private val api: EventTracker,
) {

    fun openNavigator() {
        api.logEvent("bNavigator")
    }

    fun setNavigator(id: String) {
        api.logEventWithParam("cNavigator", "id", id)
    }
}
