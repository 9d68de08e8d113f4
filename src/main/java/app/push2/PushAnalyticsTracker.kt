/*
 * Builds analytics parameters for push-message dialogues. buildAnalyticsEvents only packages a
 * "wUniversalDialogue" event as a negative-action pair and logs nothing, while trackDialogueShown
 * logs "bUniversalDialogue" at once. Both add message_type, an id_order read from AppState when
 * present, and the server message id, which falls back to "0" when null.
 */
package app.push2

import analytics.EventParams
import analytics.EventTracker
import app.AppState
import com.priravik.remote.dto.push.PushMessage

class PushAnalyticsTracker(
    private val analytics: EventTracker
) {

    fun buildAnalyticsEvents(message: PushMessage): PushMessage.AnalyticsEvents {
        val params = EventParams.of("message_type", message.type).apply {
            addOrderIdParam(this)
            withParam("id", message.serverMessageId ?: "0")
        }
        // Only onNegative is filled; logging it is left to whoever holds the result.
        val onNegative = "wUniversalDialogue" to params
        return PushMessage.AnalyticsEvents(onNegative)
    }

    fun trackDialogueShown(message: PushMessage, type: Int) {
        val params = EventParams.of("message_type", message.type).apply {
            withParam("type", type)
            addOrderIdParam(this)
            withParam("id", message.serverMessageId ?: "0")
        }
        analytics.logEventWithParams(name = "bUniversalDialogue", params = params)
    }

    private fun addOrderIdParam(params: EventParams) {
        // With no order in hand (null) or a blank value, id_order is left out.
        val orderId = AppState.orderId?.takeIf { it.isNotBlank() } ?: return
        params.withParam("id_order", orderId)
    }


}
