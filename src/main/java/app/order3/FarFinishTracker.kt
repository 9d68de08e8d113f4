/*
 * Sends one of three fixed analytics event names, with no parameters, through the injected
 * EventTracker.
 */
package app.order3

import analytics.EventTracker
import javax.inject.Inject

class FarFinishTracker @Inject constructor(private val api: EventTracker) {
    fun logNoFinishFar() {
        api.logEvent("bNoFinishFar")
    }

    fun logOkFinishFar() {
        api.logEvent("bOkFinishFar")
    }

    fun logFinishFar() {
        api.logEvent("wFinishFar")
    }
}
