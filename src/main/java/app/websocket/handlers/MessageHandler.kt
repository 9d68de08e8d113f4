package app.websocket.handlers

import com.priravik.remote.dto.websocket.WebSocketMessage

/** Handles one parsed WebSocket message of the type WebSocketConnector picked it for. */
internal interface MessageHandler {
    fun handle(message: WebSocketMessage)
}
