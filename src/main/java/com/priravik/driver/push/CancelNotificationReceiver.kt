/*
 * Handles the broadcast for a cancelled notification. On receipt it launches, in the component's
 * coroutine scope, a call that clears old push messages and then stops the batch sound strategy.
 * The companion builds the matching PendingIntent, which targets this receiver by class and uses
 * an action built from the package name.
 */
package com.priravik.driver.push

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di11.ComponentLookup
import app.intent.createIntent as intentOf
import intents.withFlag as pendingIntentFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.push.PushMessageInteractor
import app.media.StrategyCatalog
import app.driver.location.SoundManager

class CancelNotificationReceiver : BroadcastReceiver() {

    /**
     * Looked up through ComponentLookup on every onReceive.
     */
    interface Dependencies {
        val coroutineScope: CoroutineScope
        val cancelUseCase: PushMessageInteractor
        val soundManager: SoundManager
    }

    override fun onReceive(context: Context, intent: Intent) {
        val dependencies = ComponentLookup.requireComponent<Dependencies>(context)
        // The work runs in the shared scope, not tied to the receiver, so onReceive returns before
        // it finishes; stopSound runs only after clearOld returns.
        dependencies.coroutineScope.launch {
            dependencies.cancelUseCase.clearOld()
            dependencies.soundManager.stopSound(StrategyCatalog.BatchStrategy)
        }
    }

    companion object {

        fun createPendingIntent(context: Context): PendingIntent {
            val intent = intentOf()
            intent.setClass(context, CancelNotificationReceiver::class.java)
            intent.action = "${context.packageName}.NOTIFICATION_CANCELLED"

            // Request code 0 with the same class and action means every call resolves to the same
            // PendingIntent identity.
            return PendingIntent.getBroadcast(
                context,
                0,
                intent,
                pendingIntentFlags()
            )
        }

    }

}
