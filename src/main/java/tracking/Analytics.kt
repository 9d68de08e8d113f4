package tracking

import analytics.EventParams
import analytics.EventTracker
import javax.inject.Inject

/**
 * The support screen's events over the app's tracker. It is an EventTracker itself, so the screens
 * that take it can also log their own events by name.
 */
class Analytics @Inject constructor(private val tracker: EventTracker) : EventTracker by tracker {

    fun trackScreen() {
        tracker.logEvent("sSupport")
    }

    /** A tapped row: its id, title and link type. */
    fun trackItemSelected(id: String, title: String, type: Any?) {
        tracker.logEventWithParams(
            "bSupportItem",
            EventParams().withParam("id", id).withParam("title", title).withParam("type", type)
        )
    }
}
