/*
 * Builds and posts one next-order notification with an Accept action, and removes it again by the
 * same fixed id. showNotification needs the order id and a message from buildMessage; if either is
 * missing it returns without posting anything. Every string is read through localizedContext, and
 * the number in the message goes through the lazily created formatter. cancelNotification and
 * showNotification share NOTIFICATION_ID.
 */
package com.priravik.next_order

import android.app.PendingIntent
import android.content.Context
import android.text.SpannableString
import androidx.core.app.NotificationCompat
import app.driver2.LocaleContextHelper
import app.driver2.NumberFormatter
import app.icons.DrawableIds
import app.intent.BitFlags
import app.resources3.PluralIds
import app.resources3.StringIds
import app.ui.helpers.safeText2
import app.ui.helpers.toSpecialSpannable as special
import com.priravik.driver.feature.notifications.NotificationHelper
import com.priravik.remote.dto.order.OrderFullInfo
import java.util.concurrent.TimeUnit

class NextOrderNotifier(private val appContext: Context, private val notificationManager: NotificationHelper) {
    /**
     * Created on the first buildMessage call and reused for later notifications.
     */
    private val numberFormatter by lazy {
        NumberFormatter()
    }
    fun cancelNotification() {
        notificationManager.cancelNotification(NOTIFICATION_ID)
    }
    fun showNotification(order: OrderFullInfo, autoAcceptTimerMillis: Long) {
        // An order without an id posts nothing, because the Accept action needs the id.
        val orderId = order.run { orderId }?: return
        // Null when the addresses or the price are missing, so an incomplete order is never shown.
        val messageText = buildMessage(order, autoAcceptTimerMillis) ?: return
        val title = localizedContext.getString(StringIds.next_order_notification_title)
        val bigContent = NotificationCompat.BigTextStyle().bigText(messageText)
        // Tapping the body opens NextOrderActivity, with request code 0.
        val contentIntent = PendingIntent.getActivity(
                appContext,
                0,
                NextOrderActivity.createIntent(appContext),
                BitFlags.defaultFlags()
        )
        // The only action hands this order's id to AcceptOrderReceiver.
        val actions = listOf(
                NotificationCompat.Action(
                        DrawableIds.drive_ic_na_cancel_search_ride,
                        localizedContext.getString(StringIds.accept),
                        AcceptOrderReceiver.createPendingIntent(appContext, orderId)
                )
        )
        notificationManager.showNotification(
                id = NOTIFICATION_ID,
                channelId = "1",
                title = title,
                message = messageText,
                bigContent = bigContent,
                contentIntent = contentIntent,
                actions = actions,
                timestamp = 0L,
                autoCancel = true,
                onlyAlertOnce = true,
                highPriority = true
        )
    }
    private fun buildMessage(order: OrderFullInfo, autoAcceptTimerMillis: Long): SpannableString? {
        // First and last entries of the same list, so an order with a single address shows that
        // address on both lines.
        val firstAddress = order.geoInformationBlock?.addresses?.firstOrNull()?.mainAddress ?: return null
        val lastAddress = order.geoInformationBlock?.addresses?.lastOrNull()?.mainAddress ?: return null
        val priceString = order.priceDetailsBlock?.priceInfo?.priceString ?: return null
        // The conversion truncates, so 4500 ms becomes 4 and the plural form is chosen for 4
        // seconds; the same integer is also formatted into the text.
        val intAutoAcceptTimer = TimeUnit.MILLISECONDS.toSeconds(autoAcceptTimerMillis).toInt()
        val timerString = localizedContext.resources.getQuantityString(
                PluralIds.next_order_timer,
                intAutoAcceptTimer,
                numberFormatter.formatInteger(intAutoAcceptTimer)
        )
        val messageSuffix = localizedContext.getString(StringIds.next_order_price)
        // Layout: the timer line, a blank line, the first and last address, a blank line, then the
        // price label and the price.
        return (timerString + "\n\n" + firstAddress + "\n" + lastAddress + "\n\n" + "$messageSuffix $priceString").safeText2().special()
    }
    /**
     * A getter rather than a stored value, so each read builds a new localized context from
     * appContext.
     */
    private val localizedContext: Context
        get() = LocaleContextHelper.createLocalizedContext(appContext)

    companion object {
        private const val NOTIFICATION_ID = 14
    }
}
