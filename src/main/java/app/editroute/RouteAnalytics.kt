/*
 * Wraps an EventTracker with one method per route-editing event. Each method sends a fixed event
 * name, and a few also send one integer parameter formatted as a decimal string.
 */
package app.editroute

import analytics.EventTracker

class RouteAnalytics(
    private val api: EventTracker,
) {
    
    /**
     * The count goes under the cnt parameter as text, so 3 is sent as "3".
     */
    fun trackAddMark(count: Int) {
        api.logEventWithParam(name = "sAddMark", paramName = "cnt", value = "$count")
    }

    fun trackMoveMark() {
        api.logEvent("sMoveMark")
    }

    fun trackBulkDelete() {
        api.logEvent("bDelMark")
    }

    fun trackDeleteMark() {
        api.logEvent("sDelMark")
    }

    fun trackActiveMark() {
        api.logEvent("cActiveMark")
    }

    fun trackMark() {
        api.logEvent("sMark")
    }

    fun trackSaveEditCancel() {
        api.logEvent("bSeveEditNo")
    }

    fun trackSaveEditOk() {
        api.logEvent("bSaveEditOk")
    }

    /**
     * After the named first argument, the parameter name and value are passed by position.
     */
    fun trackEdit(waypointCount: Int) {
        api.logEventWithParam(name = "pEdit", "marks", "$waypointCount")
    }

    fun trackSaveError() {
        api.logEvent("sSaveError")
    }

    fun trackSaveEdit(waypointCount: Int) {
        api.logEventWithParam("sSaveEdit", "marks", "$waypointCount")
    }

    fun trackWaitSaveEdit() {
        api.logEvent("wSaveEdit")
    }
}
