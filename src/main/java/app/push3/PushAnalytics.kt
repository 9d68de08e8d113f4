/*
 * Turns a push message and its source into one analytics event, logged through EventTracker with
 * the message id, type, inbox value and channel.
 */
package app.push3

import analytics.EventParams
import analytics.EventTracker
import com.priravik.remote.dto.push.PushMessage

class PushAnalytics(
    private val analytics: EventTracker
) {
    enum class PushSource {
        PUSH,
        DIALOG,
        OTHER
    }

    fun track(pushMessage: PushMessage, source: PushSource) {
        val params = EventParams().apply {
            // A missing server id becomes an empty string, and a missing params or inbox becomes
            // "0"; OTHER falls to "Unknown".
            put("id", pushMessage.serverMessageId ?: "")
            withParam("code", pushMessage.type)
            put("inbox", pushMessage.params?.inbox?.toString() ?: "0")
            put(
                "channel", when (source) {
                    PushSource.PUSH -> "Push"
                    PushSource.DIALOG -> "Dialogue"
                    else -> "Unknown"
                }
            )
        }
        analytics.logEventWithParams("sNotification", params)
    }
}
