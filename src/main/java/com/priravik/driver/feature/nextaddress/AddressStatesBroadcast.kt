/*
 * Receives a broadcast and passes its intent to AddressStatesService as queued background work
 * under job id 1. The nested PendingIntentProvider builds the PendingIntent that targets this
 * receiver, with an action based on the package name and request code 1.
 */
package com.priravik.driver.feature.nextaddress

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import intents.withFlag

class AddressStatesBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return
        // JobIntentService needs the same job id for every enqueue of one service class, so the id
        // stays fixed at 1.
        JobIntentService.enqueueWork(context, AddressStatesService::class.java, 1, intent)
    }

    class PendingIntentProvider(private val context: Context) {

        fun createPendingIntent(): PendingIntent? {
            val intent = Intent(context, AddressStatesBroadcast::class.java).apply {
                action = context.packageName + ".AddressStatesBroadcast"
            }
            // Each call builds an equal intent with the same request code, so all calls resolve to
            // one PendingIntent identity; withFlag supplies the flags.
            return PendingIntent.getBroadcast(
                context,
                1,
                intent,
                withFlag()
            )
        }
    }

}
