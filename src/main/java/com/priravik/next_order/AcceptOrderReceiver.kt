/*
 * Accepts a pending next order when a broadcast arrives, usually sent through the PendingIntent
 * that createPendingIntent builds. When the intent carries an order_id, it stops the next-order
 * timer and clears the cached next order at once. It then calls acceptNextOrder in the injected
 * coroutine scope, shows the response message via showResultToast, and posts push events.
 * Dependencies lists what the DI component must supply.
 */
package com.priravik.next_order

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import di.component
import app.ui.helpers.getLongExtraOrNull
import app.ui.helpers.showResultToast
import app.intent.createIntent
import intents.withFlag as pendingIntentFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nextorder.NextOrderCache
import nextorder.NextOrderTimer
import app.push.IntercityOrderInteractor
import app.lanlanor.PushEvents

class AcceptOrderReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context?, intent: Intent?) {
		if (context == null) return
		if (intent == null) return

		// An intent without order_id is ignored and changes nothing.
		val orderId = intent.getLongExtraOrNull("order_id")
		if (orderId != null) {
			val component = context.component<Dependencies>()
			// The timer and cache are cleared before the accept request runs, so they stay cleared
			// even if that request later fails.
			component.orderTimer().cancel()
			component.orderCache().save(null)
			component.coroutineScope().launch {
				context.showResultToast {
					val response = component.intercityOrderInteractor().acceptNextOrder(orderId)
					// A null message becomes an empty string for the toast.
					response.message ?: ""
				}
				component.pushEvents().postHostName()
			}
		}
	}

	interface Dependencies {

		fun intercityOrderInteractor(): IntercityOrderInteractor
		fun orderCache(): NextOrderCache
		fun pushEvents(): PushEvents
		fun orderTimer(): NextOrderTimer
		fun coroutineScope(): CoroutineScope
	}

	companion object {

		/**
		 * Request code 0 plus a fixed class and action make PendingIntents for different orders
		 * compare as equal, because extras are ignored in that comparison. Whether an existing one
		 * is reused or updated depends on the flags from pendingIntentFlags.
		 */
		fun createPendingIntent(context: Context, orderId: Long): PendingIntent =
			PendingIntent.getBroadcast(
				context,
				0,
				createIntent("order_id" to orderId).apply {
					setClass(context, AcceptOrderReceiver::class.java)
					// The action is prefixed with the package name so it stays specific to this
					// app.
					action = context.packageName + ".ACCEPT_NEXT_ORDER_ACTION"
				},
				pendingIntentFlags(),
			)
	}
}
