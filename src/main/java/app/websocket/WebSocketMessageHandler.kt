/*
 * Maps plain-text payloads to actions: "update" posts host name "ws", "HEADSHOT" posts close, and
 * "websocket_closes" unbinds the connector's service. Any other string is ignored.
 */
package app.websocket

import app.lanlanor.PushEvents

class WebSocketMessageHandler(
    private val webSocketController: WebSocketConnector,
    private val appEvent: PushEvents
) {

    fun handleMessage(message: String) {
        when (message) {
            "update" -> appEvent.postHostName("ws")
            "HEADSHOT" -> {
                appEvent.postClose()
            }
            "websocket_closes" -> {
                webSocketController.unbindService()
            }
        }
    }

    companion object
}
