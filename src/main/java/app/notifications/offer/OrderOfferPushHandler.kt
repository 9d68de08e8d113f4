/*
 * Shows a pushed order offer as a non-cancelable dialog with a countdown, and reports the driver's
 * choice to the order backend. showDialog builds the dialog, starts the alert sound and schedules
 * an OfferTimeoutTask. The task ticks once a second on the main thread and updates the dialog's
 * progress bar. The three buttons accept the order, report it closed, or open the order detail
 * screen; network calls run in appScope, so no callback blocks. However the dialog closes, its
 * dismiss callback stops the task and the sound and resumes the caller's continuation.
 */
package app.notifications.offer

import dagger.internal.Factory
import android.content.Context
import app.AppState
import app.analytics.orders.MessageDialog
import app.analytics.orders.OrderAnalytics
import app.driver.location.SoundManager
import app.handlers.MessageChannels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.push.IntercityOrderInteractor
import app.media.StrategyCatalog
import app.netinfo.MainThreadExecutor
import app.resources3.StringIds
import app.util2.TimerHelper
import analytics.EventTracker
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import com.priravik.remote.dto.Car
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageParams
import weakref.WeakRefs.weakRef
import java.lang.ref.WeakReference
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The analytics tracker is not kept; it is only wrapped into offerAnalytics.
 */
class OrderOfferPushHandler(
    private val notificationManager: PushNotificationBuilder,
    private val ordersInteractor: IntercityOrderInteractor,
    private val appScope: CoroutineScope,
    analytics: EventTracker,
    private val soundsControllerProvider: Factory<SoundManager>,
    private val toastController: MessageChannels
) : PushNotificationHandler() {

    /**
     * Every event this handler sends goes through this wrapper, tagged with the "dialog" source.
     */
    private val offerAnalytics = OrderAnalytics("dialog", analytics)

    /**
     * Resolved through the provider on every access, so the play and stop calls may each get a
     * fresh lookup.
     */
    private val soundsController
        get() = soundsControllerProvider.get()

    /**
     * The countdown for the dialog currently shown, or null once the dialog has been dismissed.
     */
    private var timeoutTask: OfferTimeoutTask? = null

    /**
     * Does nothing when the push carries no parseable order id; otherwise opens the detail screen
     * in "OFFER" mode.
     */
    private fun showOrderDialog(context: Context, pushMessage: PushMessage) {
        val orderId = pushMessage.parsedOrderId ?: return

        offerAnalytics.trackBackgroundOrderInfo()
        with(OrderDetailActivity.createIntent(context, "OFFER", orderId, "dialog")) {
            context.startActivity(this)
        }
    }

    /**
     * The order id is passed on even when it is null; the interactor receives it unchanged.
     */
    private fun notifyOrderClosedAsync(pushMessage: PushMessage) {
        appScope.launch {
            val pushOrderId = pushMessage.parsedOrderId

            offerAnalytics.trackBackgroundOrderNumber(pushOrderId)
            ordersInteractor.sendOrderVersion(pushOrderId, "Closed")
        }
    }

    /**
     * Skipped entirely when there is no order id, so no analytics or request is sent.
     */
    private fun acceptOrderAsync(pushMessage: PushMessage) {
        appScope.launch {
            pushMessage.parsedOrderId
                ?.also { orderId ->
                    offerAnalytics.trackBackgroundOrderOk(orderId)

                    try {
                        // Accepts with an empty Car and the "OFFER" pay type, and the server's
                        // reply message is shown to the driver.
                        val response = ordersInteractor.submitOrderCompletion(
                            orderId = orderId.toString(),
                            newCar = Car(),
                            payType = "OFFER"
                        )

                        toastController.postMessage(response.message)
                    } catch (e: Throwable) {
                        // A failure without a message is swallowed silently.
                        e.message?.let {
                            toastController.postMessage(it)
                        }
                    }
                }
        }
    }

    /**
     * Reports the "TimeOut" version when the countdown runs out.
     */
    private fun onOrderTimeout(msg: PushMessage) {
        appScope.launch {
            ordersInteractor.sendOrderVersion(
                orderId = msg.parsedOrderId,
                version = "TimeOut"
            )
        }
    }

    override fun trackShown(message: PushMessage) {
        offerAnalytics.trackAutoOrder(javaClass.simpleName, message.parsedOrderId)
    }

    /**
     * The continuation is resumed only from the dismiss callback, so the caller stays suspended
     * until the dialog closes.
     */
    override fun showDialog(context: Context, message: PushMessage, continuation: Continuation<Unit>) {
        notificationManager.showAssignedNotification()

        // Missing params or header fall back to an empty header, and each null field becomes an
        // empty string below.
        with(message.params?.customHeader ?: PushMessageParams.CustomHeader()) {
            val iconImageUrl = imageUrl
            val iconFooterUrl = iconUrl
            val iconText = header
            val iconTextBackground = headerBackground
            val title = message.title ?: context.getString(StringIds.notification)
            // The push must carry message text; a null value throws here before any dialog is
            // built.
            val text = message.message!!

            val newDialog = MessageDialog.Builder(context).run {
                setIconUrl(iconImageUrl ?: "")
                setFooterImageUrl(iconFooterUrl ?: "")
                setIconText(iconText ?: "")
                setIconColor(iconTextBackground ?: "")
                setTitle(title)
                setMessage(text.trim())

                setPositiveTextRes(StringIds.ok)
                setPositiveCallback {
                    acceptOrderAsync(message)
                }

                setNeutralTextRes(StringIds.msg_close)
                setNeutralCallback {
                    notifyOrderClosedAsync(message)
                }

                setNegativeTextRes(StringIds.view)
                setNegativeCallback {
                    showOrderDialog(context, message)
                }

                // This is the single cleanup point for the timer, the sound and the caller's
                // continuation, whichever button or timeout closed the dialog.
                setDismissCallback {
                    timeoutTask?.stop()
                    timeoutTask = null
                    soundsController.stopSound(StrategyCatalog.BufferedStrategy)

                    continuation.resume(Unit)
                }

                setAllowLinks(false)

                showNonCancelable()
            }

            setDialog(newDialog)
            // Started with the same strategy that the dismiss callback stops.
            soundsController.playSoundIfAllowed(StrategyCatalog.BufferedStrategy, false)

            // Held weakly so the timer task does not keep a closed dialog alive. The !! relies on
            // setDialog just above.
            val dialogRef = weakRef(getDialog()!!)
            // isTimeout is true only when the countdown expired. A dismissal caused by mission
            // state passes false, so no "TimeOut" is reported.
            val dismissFunc: (PushMessage, Boolean) -> Unit = { pushMessage, isTimeout ->
                getDialog()?.dismiss()
                timeoutTask?.stop()

                if (isTimeout) {
                    onOrderTimeout(pushMessage)
                }
            }

            val newTimeoutTask = OfferTimeoutTask(message, offerAnalytics, dialogRef, dismissFunc)
            timeoutTask = newTimeoutTask

            // Starts at once and repeats every 1000 ms.
            TimerHelper.schedule(newTimeoutTask, 0, TimeUnit.SECONDS.toMillis(1))
        }
    }

    /**
     * Runs on the timer's thread but does all its work on the main thread via run().
     */
    class OfferTimeoutTask(
        private val message: PushMessage,
        private val orderOfferAnalytics: OrderAnalytics,
        private val dialogRef: WeakReference<MessageDialog>?,
        private val dismissFunc: (PushMessage, Boolean) -> Unit
    ) : TimerTask() {

        /**
         * Converting seconds to seconds leaves 20, used as a seconds count here and multiplied by
         * 1000 for milliseconds below.
         */
        private val timeout = TimeUnit.SECONDS.toSeconds(20)
        /**
         * Written by stop() on the main thread and read in run() on the timer thread.
         */
        @Volatile
        private var canceled = false

        /**
         * With 5 s elapsed since deliveredDate, timeLeft = 15000 and the result is 15000*100/20000
         * = 75. After expiry the value goes negative.
         */
        private fun getPercent(): Int {
            val timeLeft = message.deliveredDate + timeout * 1000 - System.currentTimeMillis()
            val timeoutMs = timeout * 1000
            val timePercent = (timeLeft * 100 / timeoutMs).toInt()

            return timePercent
        }

        /**
         * True when paymentNote is either mission value and the driver is not active.
         */
        private fun isMissionActive(): Boolean {
            return (AppState.paymentNote == "MISSION_START" ||
                    AppState.paymentNote == "COURIER_SET") &&
                    !AppState.driverActive
        }

        /**
         * Besides cancelling the TimerTask, it sets the flag so that a tick already posted to the
         * main thread also does nothing.
         */
        fun stop() {
            canceled = true
            cancel()
            TimerHelper.purgeTimer()
        }

        /**
         * Checked again because the tick may have been posted before stop() ran.
         */
        private fun tick() {
            if (canceled) {
                return
            }

            if (isMissionActive()) {
                dismissFunc(message, false)
            } else {
                val params = message.params

                // A longer ttl is cut down to the dialog timeout and the countdown restarts
                if (params != null && params.ttl > timeout) {
                    dialogRef?.get()?.setProgress(100)
                    // Example: a ttl of 60 gives progress 100 on the first tick, then ttl becomes
                    // 20 and later ticks count down from now.
                    params.ttl = timeout.toInt()
                    message.deliveredDate = System.currentTimeMillis()
                } else {
                    val percent = getPercent()

                    dialogRef?.get()?.setProgress(percent)
                    // A late tick may see a negative value, and it is still treated as expired.
                    if (percent <= 0) {
                        orderOfferAnalytics.trackAutoOrderNumber(message.parsedOrderId)
                        dismissFunc(message, true)
                    }
                }
            }
        }

        /**
         * Skips posting after cancellation so that no new main-thread work is queued.
         */
        override fun run() {
            if (canceled) {
                return
            }

            MainThreadExecutor.post {
                tick()
            }
        }
    }
}
