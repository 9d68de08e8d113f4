/*
 * Logs a single analytics event when the config screen opens.
 */
package app.settings

import analytics.EventTracker

internal class ConfigSettings(
    private val api: EventTracker,
) {

    fun openConfig() {
        api.logEvent("pConfig")
    }
}
