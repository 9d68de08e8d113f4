package screen

import analytics.EventParams
import analytics.EventTracker

/**
 * The map tab's events, each sent as one event through the tracker that the injector passes.
 * sendStoredEvents sends the screen's shown event with its source and hands the same event to
 * the caller, which stores it for the next screen.
 */
class NavigatorAnalytics(private val tracker: EventTracker) {

    fun trackOrderCardClick(orderId: String?) {
        tracker.logEventWithParam("map_order_card_click", "order_id", orderId)
    }

    fun trackAutoAssignWaiting() {
        tracker.logEvent("map_auto_assign_waiting")
    }

    fun trackAutoAssign() {
        tracker.logEvent("map_auto_assign")
    }

    fun trackManualMode() {
        tracker.logEvent("map_manual_mode")
    }

    fun sendStoredEvents(source: String?, store: (String, EventParams?) -> Unit) {
        val params = EventParams.create("source", source)
        tracker.logEventWithParams(SCREEN_SHOWN, params)
        store(SCREEN_SHOWN, params)
    }

    private companion object {
        const val SCREEN_SHOWN = "map_screen_shown"
    }
}
