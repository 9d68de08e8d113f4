/*
 * Turns "suggest" socket messages into offer push messages. The JSON data is parsed into offer
 * data, kept only if it has an id or text, then built into a push message with a localized title
 * and posted through the push events sink. The localized context is created lazily on the first
 * build and reused for later offers.
 */
package app.websocket.handlers

import android.content.Context
import app.driver2.LocaleContextHelper
import app.lanlanor.PushEvents
import app.resources3.StringIds
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageParams
import com.priravik.remote.dto.websocket.WebSocketMessage
import com.priravik.remote.dto.websocket.data.OrderOfferData

internal class OrderOfferHandler(
    private val context: Context,
    private val appEvent: PushEvents
) : MessageHandler {

    /**
     * Deferred until a title is needed, then kept for the life of this handler instance.
     */
    private val contextLazy = lazy { LocaleContextHelper.createLocalizedContext(context) }
    private val localizedContext: Context get() = contextLazy.value

    override fun handle(message: WebSocketMessage) {
        // Only "suggest" events produce an offer.
        if (message.event == "suggest") {
            // A null or unparsable payload leaves data null, so nothing is posted.
            val data = message.data?.let { json ->
                val gson = Gson()
                runCatching {
                    gson.fromJson<OrderOfferData>(json, object : TypeToken<OrderOfferData>() {}.type)
                }.getOrNull()
            }

            // An offer is dropped only when both its id and its text are missing
            val offerData = data?.takeIf { !it.id.isNullOrEmpty() || !it.text.isNullOrEmpty() }
            // For example, id "" with text "New order" is kept, while null id with null text is
            // dropped before building.
            val pushMessage = offerData?.let { buildPushMessage(it) }

            pushMessage?.let { appEvent.postMessage(it) }
        }
    }

    /**
     * Copies text and id as they are, so one of them may still be null or empty.
     */
    private fun buildPushMessage(data: OrderOfferData): PushMessage {
        // The title is not a constructor argument, so it is set afterwards in also from the
        // localized resources.
        return PushMessage(
            message = data.text,
            orderId = data.id,
            type = "OFFER",
            params = PushMessageParams(30),
        ).also { it.title = localizedContext.getString(StringIds.orderOfferTitle) }
    }

    companion object
}
