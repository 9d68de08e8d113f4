/*
 * Handles "set" socket messages that carry a new server host, parsing the JSON data and passing
 * the host, upgraded to https, to the push events sink.
 */
package app.websocket.handlers

import app.lanlanor.PushEvents
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.websocket.WebSocketMessage
import com.priravik.remote.dto.websocket.data.ChangeHostData

internal class ChangeHostHandler(private val appEvent: PushEvents) : MessageHandler {
    override fun handle(message: WebSocketMessage) {
        // Any other event is ignored without side effects.
        if (message.event == "set") {
            val data = message.data?.let { json ->
                val gson = Gson()
                // Malformed JSON becomes null here, so a bad payload just ends handling quietly.
                runCatching {
                    gson.fromJson<ChangeHostData>(json, object : TypeToken<ChangeHostData>() {}.type)
                }.getOrNull()
            }
            data?.host?.replace("http:", "https:")?.let {
                appEvent.updateHost(it)
            }
        }
    }

    companion object
}
