/*
 * Drives the web socket connector from session changes. It starts on the first usable session,
 * refreshes when that session's token changes, and stops on an expired or guest session, which
 * also clears the remembered token.
 */
package app.airplane

import android.content.Context
import app.auth.session.Session
import app.model.AuthToken
import app.websocket.WebSocketConnector

class WebSocketHandler(
    private val webSocketController: WebSocketConnector
) : StateHandler {

    private var started = false
    private var lastState: AuthToken? = null

    override suspend fun handleState(context: Context, state: Session) {
        when {
            state.isExpiredOrGuest() && started -> {
                started = false
                lastState = null
                webSocketController.stop()
            }
            !state.isExpiredOrGuest() && !started -> {
                started = true
                lastState = state.token
                webSocketController.registerReceiver()
            }
            // The token check uses AuthToken equality, so passing an equal token again falls
            // through to else and triggers no refresh.
            !state.isExpiredOrGuest() && started && lastState != state.token -> {
                lastState = state.token
                webSocketController.refresh()
            }
            else -> {
                // No action needed or state is unchanged
            }
        }
    }
}
