package analytics

import javax.inject.Inject

/** The events of the screen where the driver picks the active auto-assign filter. */
class AutoAssignAnalytics @Inject constructor(private val tracker: EventTracker) {

    fun onScreenShown() {
        tracker.logEvent("wAutoAssignFilterSelect")
    }

    fun onFilterSelected(filterId: Int) {
        tracker.logEventWithParam("bAutoAssignFilterSelect", "id", filterId.toString())
    }

    fun onAddFiltersClicked() {
        tracker.logEvent("bAutoAssignFilterAdd")
    }
}
