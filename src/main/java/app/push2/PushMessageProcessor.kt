/*
 * Decides whether process() handles a push itself, returning true. A photo-control push is handled
 * once the photo-review warning was dismissed, by running its negative button listener and logging
 * its onNegative event. An order offer is handled once offers were dismissed, by reporting the
 * order version as "Received" and tracking the order under "headsup". Any other push returns
 * false.
 */
package app.push2

import analytics.EventParams
import analytics.EventTracker
import app.analytics.orders.OrderAnalytics
import app.main.OrderListVisibilityPolicy
import app.push.IntercityOrderInteractor
import com.priravik.remote.dto.push.PushMessage

class PushMessageProcessor(
    private val isPhotoReviewWarningDialogDismissible: photoreview.PhotoReviewWarningDismissible,
    private val isOrderOffersDismissible: orderoffers.OrderOffersDismissible,
    private val ordersInteractor: IntercityOrderInteractor,
    private val analytics: EventTracker,
    private val isInLine: OrderListVisibilityPolicy
) {


    private val headsUpNotifier by lazy { OrderAnalytics("headsup", analytics) }

    suspend fun process(message: PushMessage): Boolean {
        if (message.isPhotoControl() && isPhotoReviewWarningDialogDismissible.isDismissed()) {
            handleNegativeButton(message)
            return true
        }
        if (!message.isOrderOffer()) return false
        // An offer not yet dismissed counts as handled only when the order list should not be
        // shown.
        if (!isOrderOffersDismissible.isDismissed()) return !isInLine.shouldShow()

        val orderId = message.parsedOrderId
        ordersInteractor.sendOrderVersion(orderId = orderId, version = "Received")
        headsUpNotifier.trackAutoOrderNumber(orderId)
        return true
    }


    private fun handleNegativeButton(message: PushMessage) {
        val button = message.negativeButton
        button?.listener?.invoke()
        trackEvent(message.analyticsEvents.onNegative)
    }

    private fun trackEvent(pair: Pair<String, EventParams?>?) {
        pair?.run { analytics.logEventWithParams(name = first, params = second) }
    }
}
