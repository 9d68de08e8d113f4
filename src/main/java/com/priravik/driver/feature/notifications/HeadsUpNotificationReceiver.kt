package com.priravik.driver.feature.notifications

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.priravik.remote.dto.push.PushMessage
import app.di11.ComponentLookup
import app.ui.helpers.showResultToast
import app.intent.createIntent
import intents.withFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.push.PushMessageInteractor

class HeadsUpNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }

        if (intent == null) {
            return
        }

        // The message extra is expected from createPendingIntent; !! throws if it is absent. A
        // null button id is reported as is.
        val message = intent.getParcelableExtra<PushMessage>(EXTRA_MESSAGE)!!
        val buttonId = intent.getStringExtra(EXTRA_BUTTON_ID)
        // The notification is dismissed before the coroutine starts, so it disappears whatever the
        // request returns.
        NotificationManagerCompat.from(context)
            .cancel(message.id)
        val entryPoint = ComponentLookup.getComponent<Dependencies>(context)
        // onReceive returns before this finishes; the work lives in the injected scope, not in the
        // receiver.
        entryPoint.scope.launch {
            context.showResultToast {
                entryPoint.interactor.getDeliveryId(message, buttonId).orEmpty()
            }
        }
    }

    interface Dependencies {
        val scope: CoroutineScope
        val interactor: PushMessageInteractor
    }

    companion object {

        fun createPendingIntent(context: Context, message: PushMessage, buttonId: String?): PendingIntent {
            val intent = createIntent(
                EXTRA_MESSAGE to message,
                EXTRA_BUTTON_ID to buttonId
            )
            intent.setClass(context, HeadsUpNotificationReceiver::class.java)
            intent.action = context.packageName + ".HEADS_UP_NOTIFICATION_ACTION"
            // A null buttonId hashes to 0. The message id and button id together give the request
            // code, so each button of each message gets its own PendingIntent and its own extras.
            return PendingIntent.getBroadcast(
                context,
                31 * message.id + buttonId.hashCode(),
                intent,
                withFlag()
            )
        }

        private const val EXTRA_BUTTON_ID = "button_id"
        private const val EXTRA_MESSAGE = "message"
    }

}
