package start

import analytics.EventParams
import analytics.EventTracker

/** The launcher's analytics: reports that the app was opened from a push notification. */
class StartAnalytics(
    private val eventTracker: EventTracker
) {

    /** Missing ids are left out of the event's params. */
    fun trackPushOpened(pushMessageId: String?, pushMessageType: String?) {
        val params = EventParams()
            .withParam("id", pushMessageId)
            .withParam("message_type", pushMessageType)
        eventTracker.logEventWithParams("push_opened", params)
    }
}
