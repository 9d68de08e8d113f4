/*
 * Handles the broadcast sent when an order offer notification is deleted, and clears what is tied
 * to that order. The companion builds the PendingIntent that carries the string order id, and
 * onReceive reads it back under the same key. Inside a coroutine on the injected scope it shows
 * the assigned notification and drops queued pushes and pending tokens for the order. It then
 * stops the buffered sound, reports the order version as Closed and logs analytics.
 */
package com.priravik.driver.feature.notifications.offer

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.analytics.orders.OrderAnalytics
import di.getComponent
import app.driver.location.SoundManager
import app.intent.createIntent
import intents.withFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.media.StrategyCatalog
import app.pending.PendingTokenQueue
import app.push.IntercityOrderInteractor
import app.storage.PushMessageQueue
import helpers.parseTrailingLong
import analytics.EventTracker
import com.priravik.driver.feature.notifications.PushNotificationBuilder

/**
 * Обработчик удаления оффера, пока показывается notification
 */
class OfferDeleteNotificationReceiver: BroadcastReceiver() {
    companion object {
        fun createDeletePendingIntent(context: Context, orderId: String?): PendingIntent {
            val intent = createIntent(
                "order_id_str" to orderId
            )
            intent.setClass(context, OfferDeleteNotificationReceiver::class.java)
            intent.action = context.packageName + ".ORDER_OFFER_NOTIFICATION_ACTION"
            // Every such intent uses request code 0 and the same action, and extras are ignored
            // when PendingIntents are matched, so all of them resolve to one PendingIntent. The
            // flags from withFlag decide how a newer order id is handled.
            return PendingIntent.getBroadcast(context, 0, intent, withFlag())
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The application component must implement Dependencies, otherwise this cast throws
        // ClassCastException.
        with(getComponent(context) as Dependencies) {
            scope.launch {
                // An intent without the order id extra does nothing.
                intent.getStringExtra("order_id_str")?.let { orderId ->
                    offerNotifications.showAssignedNotification()

                    PushMessageQueue.removeByOrderId(orderId)
                    PendingTokenQueue.removeMatching(orderId)

                    orderEvents.stopSound(StrategyCatalog.BufferedStrategy)

                    // The number parsed here feeds both the version report and the analytics
                    // event.
                    val numId = parseTrailingLong(orderId)
                    intercityOrderInteractor.sendOrderVersion(numId, "Closed")

                    OrderAnalytics(
                        "headsup",
                        notifier
                    ).trackBackgroundOrderNumber(numId)
                }
            }
        }
    }

    interface Dependencies {
        val offerNotifications: PushNotificationBuilder
        val notifier: EventTracker
        val orderEvents: SoundManager
        val intercityOrderInteractor: IntercityOrderInteractor
        val scope: CoroutineScope
    }
}
