/*
 * Sends fixed analytics event names for auto-assign screen and filter actions to the event
 * tracker; only filter selection adds a parameter, the filter id converted to a string.
 */
package app.autoassign.tracking

import analytics.EventTracker

class AutoAssignTracker(
    private val api: EventTracker,
) {
    fun trackOnboardingAuto() {
        api.logEvent("bOnboardAutoInfo")
    }

    fun trackAutoFilterDefault() {
        api.logEvent("bAutoFilterDefault")
    }

    fun trackAutoFilterSelect(id: Int) {
        api.logEventWithParam("bAutoFilterSelect", "id_filter", id.toString())
    }

    fun trackAutoFilterNew() {
        api.logEvent("bAutoFilterNew")
    }

    fun trackAutoScreen() {
        api.logEvent("wAuto")
    }

    fun trackAutoFilterSort() {
        api.logEvent("bAutoFilterSort")
    }
}
