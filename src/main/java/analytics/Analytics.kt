package analytics

import javax.inject.Inject

/**
 * The events the controllers and notifications send by name: each call builds one event with its
 * params and hands it to the tracker (AnalyticsTracker in the app, which reaches every provider).
 * The wallet screens' events are calsavo.analytics.Analytics.
 */
class Analytics @Inject constructor(private val tracker: EventTracker) {

    fun send(name: String, params: EventParams) {
        tracker.logEventWithParams(name, params)
    }

    fun sendEvent(name: String, paramName: String, value: String?) {
        tracker.logEventWithParam(name, paramName, value)
    }

    /** A push shown as a notification: its display settings and ids; the image flag as "1"/"0". */
    fun trackPushNotification(
        hasCustomImage: Boolean,
        notifyMode: Int?,
        showType: Int?,
        ttl: Int?,
        serverMessageId: String?,
        type: String?
    ) {
        send(
            "sNotificationShow",
            EventParams()
                .withParam("image", if (hasCustomImage) "1" else "0")
                .withParam("notify_mode", notifyMode)
                .withParam("show_type", showType)
                .withParam("ttl", ttl)
                .withParam("id", serverMessageId)
                .withParam("code", type)
        )
    }
}
