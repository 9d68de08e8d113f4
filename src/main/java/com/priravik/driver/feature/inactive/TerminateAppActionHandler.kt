/*
 * Handles the close action on the inactivity warning notification. createPendingIntent builds an
 * explicit broadcast aimed at this receiver. When the user taps the action, onReceive looks up the
 * app's dependencies, records the tap, removes the warning and ends the session.
 */
package com.priravik.driver.feature.inactive

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import analytics.EventParams
import analytics.EventTracker
import app.driver2.SessionController
import app.di11.ComponentLookup
import app.intent.BitFlags
import app.intent.createIntent
import com.priravik.driver.feature.notifications.NotificationHelper

class TerminateAppActionHandler : BroadcastReceiver() {

    interface TerminateAppDependencies {
        val analytics: EventTracker
        val sessionController: SessionController
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        // The component found for this context must implement TerminateAppDependencies, otherwise
        // the cast throws.
        val dependencies = ComponentLookup.getComponent(context = context) as TerminateAppDependencies
        val params = EventParams.of("id", "close_app")
        dependencies.analytics.logEventWithParams("bInactive", params)
        // 1234 matches the id InactivityMonitor uses when it posts the warning.
        NotificationHelper(context = context).cancelNotification(1234)
        dependencies.sessionController.exit(SessionController.ExitReason.CloseApp)
    }

    companion object {
        fun createPendingIntent(context: Context): PendingIntent {
            val intent = createIntent()
            intent.setClass(context, TerminateAppActionHandler::class.java)
            intent.action = "${context.packageName}.IN_ACTIVE_ACTIONS_HANDLER"
            return PendingIntent.getBroadcast(context, 0, intent, BitFlags.defaultFlags())
        }
    }
}
