package filters

import analytics.EventTracker

/** The events of the sheet where the driver picks the default auto-assign filter. */
class FilterAnalytics(private val tracker: EventTracker) {

    fun reportAutoAssignSelectClick() {
        tracker.logEvent("bAutoAssignFilterDefaultSelect")
    }
}
