/*
 * Reads an order id from "get" socket messages and forwards it as a Long through the push events
 * sink. Missing data, unparsable JSON or a null id all end handling silently.
 */
package app.websocket.handlers

import app.lanlanor.PushEvents
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.websocket.WebSocketMessage
import com.priravik.remote.dto.websocket.data.ChangeOrderData

internal class ChangeOrderHandler(private val appEvent: PushEvents) : MessageHandler {
    override fun handle(message: WebSocketMessage) {
        // Only "get" events are handled; others are ignored.
        if (message.event == "get") {
            val data = message.data?.let { json ->
                val gson = Gson()
                // A parse failure yields null rather than throwing out of handle.
                runCatching {
                    gson.fromJson<ChangeOrderData>(json, object : TypeToken<ChangeOrderData>() {}.type)
                }.getOrNull()
            }
            // The id is widened to Long before posting.
            data?.orderId?.let { orderId -> appEvent.postId(orderId.toLong()) }
        }
    }

    companion object
}
