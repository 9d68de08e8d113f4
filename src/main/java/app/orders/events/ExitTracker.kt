/*
 * Logs the parameterless cExit event through the injected EventTracker.
 */
package app.orders.events

import analytics.EventTracker

class ExitTracker constructor(
    private val api: EventTracker
) {
    fun logExit() {
        api.logEvent("cExit")
    }
}
