/*
 * Carries a new push token from sendToken to the app's token store through a broadcast. The action
 * is built from the package name, so the sender and the receiver agree on it. The shared instance
 * must be registered before tokens are sent, since a broadcast sent earlier is not delivered to
 * it. onReceive casts the application component to TokenStoreProvider.
 */
package app.push3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.di11.component

class PushTokenReceiver : BroadcastReceiver() {

    fun register(context: Context) {
        val action = context.buildAction()
        // Not exported, so only broadcasts from this app reach it, matching the setPackage in
        // sendToken.
        ContextCompat.registerReceiver(context, this, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        // An intent without the token extra is ignored.
        val token = intent.getStringExtra("push_token") ?: return
        (context.component<Any>() as TokenStoreProvider).tokenStore.sendTokenAsync(token)
    }

    companion object PushTokenBroadcasts {
        /**
         * Created once with the companion, and getInstance always returns this same receiver.
         */
        private val instance = PushTokenReceiver()

        fun getInstance(): PushTokenReceiver {
            return instance
        }

        fun sendToken(context: Context, token: String) {
            val intent = Intent(context.buildAction())
                .setPackage(context.packageName)
                .putExtra("push_token", token)
            context.sendBroadcast(intent)
        }

        private fun Context.buildAction(): String = "$packageName.push_token_broadcast"
    }

    /** Интерфейс для доступа к [PushTokenManager] */
    interface TokenStoreProvider {
        val tokenStore: PushTokenManager
    }
}
