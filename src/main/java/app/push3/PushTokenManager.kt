/*
 * Handles push tokens. register registers the receiver and, on an IO coroutine, fetches a token
 * from the device source and hands it to the updater along with whether notifications are enabled.
 * A disabled source or a null token ends the flow without sending. Sending swallows failures
 * except cancellation.
 */
package app.push3

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.push.PushTokenUpdater
import app.push4.DeviceContext
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushTokenManager(
    private val context: Context,
    private val scope: CoroutineScope,
    private val pushTokenInteractor: PushTokenUpdater,
    private val tokenSources: DeviceContext
) {
    private val receiver = PushTokenReceiver.getInstance()

    fun register() {
        receiver.register(context)
        scope.launch(Dispatchers.IO) {
            fetchAndSendToken()
        }
    }

    fun unregister() {
        // Context.unregisterReceiver throws IllegalArgumentException when the receiver is not
        // registered with this context.
        context.unregisterReceiver(receiver)
    }

    fun sendTokenAsync(token: String) {
        scope.launch(Dispatchers.IO) {
            sendToken(token)
        }
    }

    private fun enabledTokenSource(): DeviceContext? {
        if (!tokenSources.isEnabled()) return null
        return tokenSources
    }

    private suspend fun fetchAndSendToken() {
        val source = enabledTokenSource() ?: return
        val token = source.refreshSession() ?: return
        sendToken(token)
    }

    private suspend fun sendToken(token: String) {
        // This is read at each send, so the updater gets the current notification setting rather
        // than one cached at registration.
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()

        val result = runCatching {
            pushTokenInteractor.updatePushToken(token, enabled)
        }
        // Failures are ignored, but cancellation still propagates.
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
    }

    suspend fun getToken(): String? {
        return enabledTokenSource()?.refreshSession()
    }
}
