/*
 * Receives push messages, filters each one in turn, stores the ones that pass, and then sends
 * stored messages to order-action and show-type handlers or to the UI. receivePushMessage starts a
 * coroutine in the driver service's lifecycleScope and runs processMessage under a mutex, so
 * messages are handled one at a time in arrival order. After a message is stored,
 * dispatchBackgroundMessages drains the stored messages that either controller claims.
 * dismissPendingPushes then refreshes the foreground screen, raises a cancel-order alert, or shows
 * what remains as notifications. processPendingMessages is a second entry point that presents
 * stored messages once a screen can show them.
 */
package app.push2

import android.app.Activity
import android.content.Context
import app.logging.Log
import app.main.StatusBannerPresenter
import app.notifications.offer.PushesFeature
import app.push.IntercityOrderInteractor
import app.push.PushMessageInteractor
import app.storage.PushMessageQueue
import app.ui.helpers.showResultToast
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.service.ConnectionListener
import com.priravik.driver.service.DriverService
import com.priravik.remote.dto.push.PushMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PushMessageHandler(
    private val driverService: DriverService,
    private val orderActionsController: OrderPushHandler,
    private val showTypeController: PushNotifier,
    private val deleteController: PushDeleteHandler,
    private val ignoreController: PushNotificationFilter,
    private val notificationManager: PushNotificationBuilder,
    private val messagesInteractor: PushMessageInteractor,
    private val ordersInteractor: IntercityOrderInteractor,
    private val pushesFeature: PushesFeature,
    private val pushSoundController: VoiceMessagePlayer,
    private val pushMessagesDismisser: PushNotificationFilter,
) : CoroutineScope {

    /**
     * Builds a handler from the service and the two controllers, which vary per caller.
     */
    interface PushMessageHandlerFactory {
        fun create(
            driverService: DriverService,
            orderActionsController: OrderPushHandler,
            showTypeController: PushNotifier,
        ): PushMessageHandler
    }

    /**
     * Set by the first photo-control message and never reset in this class. Later photo-control
     * messages are dropped for the life of this instance. It is read and written only inside the
     * mutex.
     */
    private var photoControlHandled: Boolean = false
    private val appContext: Context by lazy { driverService.applicationContext }
    private val scope: CoroutineScope = driverService.lifecycleScope
    /**
     * Coroutines launched from this class run in the service's lifecycleScope context.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    /**
     * Serializes processMessage, so filtering, storing and dispatch for two pushes never
     * interleave.
     */
    private val mutex = Mutex()

    /**
     * Re-reads foregroundScreen on every access, so it reflects the current screen or null.
     */
    private val uiHost: ConnectionListener?
        get() = driverService.foregroundScreen

    /**
     * The delivery report is launched as its own coroutine before the lock is taken, so it does
     * not wait behind earlier messages.
     */
    fun receivePushMessage(message: PushMessage) = launch {
        Log.log("Push message received: $message")

        sendDeliveryReport(message, "Delivered")

        mutex.withLock {
            processMessage(message)
        }
    }

    /**
     * With no activity, every stored message is shown as a notification. Otherwise notifications
     * are cleared, snackbar messages go to showTypeController, and dialog messages open the pushes
     * screen.
     */
    fun processPendingMessages() = launch {
        val foregroundMessages = partitionForegroundMessages()

        val activity = getCurrentActivity()
        if (activity == null) {
            showSnackbarMessages(foregroundMessages.allMessages)
            return@launch
        }

        cancelNotifications()
        showShowTypeDialogs(foregroundMessages.snackbarMessages)
        showPushesScreen(foregroundMessages.dialogMessages, activity)
    }

    /**
     * Each early return leaves the message unstored, so the order of checks decides which filter
     * wins.
     */
    private suspend fun processMessage(message: PushMessage) {
        if (pushMessagesDismisser.isSuppressed(message)) {
            Log.log("Push message auto-dismissed: $message")
            return
        }
        // Only the first photo-control message is processed
        if (message.isPhotoControl()) {
            if (photoControlHandled) return
            photoControlHandled = true
        }
        // Photo-control messages skip this check. For other messages, a true result means the
        // interactor consumed the message.
        if (!message.isPhotoControl() && messagesInteractor.processMessage(message)) {
            Log.log("Push message ignored: $message")
            return
        }

        if (ignoreController.shouldShowNotification(message)) {
            Log.log("Push message ignored: $message")
            return
        }

        if (deleteController.isDeleteMessage(message)) {
            deleteController.handle(message)
            return
        }

        // For OFFER messages, a "Received" order version is reported in a separate coroutine while
        // processing continues.
        if (message.type == "OFFER") {
            markOrderReceived(message.parsedOrderId)
        }

        // The show type is set before storing, so the stored copy carries OrderAction.
        if (orderActionsController.shouldHandle(message)) {
            message.showType = PushMessage.ShowType.OrderAction
        }

        storeMessage(message)
        // Dispatch scans every stored message, not only the one just received.
        dispatchBackgroundMessages()
        dismissPendingPushes()
    }

    private suspend fun removeMessages(list: List<PushMessage>) {
        list.forEach { messagesInteractor.removeByLimit(it.id) }
    }

    private suspend fun storeMessage(message: PushMessage) {
        // Empty messages are never stored. Local messages go to PushMessageQueue, and remote ones
        // go through the interactor.
        if (message.isEmpty()) {
            return
        }

        if (message.isLocal) {
            PushMessageQueue.add(message)
        } else {
            messagesInteractor.saveMessage(message)
        }
    }

    private fun sendDeliveryReport(message: PushMessage, status: String) = launch {
        // Only messages needing a report look up a delivery id for the given status. A null id
        // becomes an empty string before showResultToast.
        if (message.needDeliveryReport()) {
            appContext.showResultToast { messagesInteractor.getDeliveryId(message, status).orEmpty() }
        }
    }

    private fun markOrderReceived(orderId: Long?) = launch {
        ordersInteractor.sendOrderVersion(orderId, "Received")
    }

    /**
     * Priority is: a visible screen refreshes itself; otherwise a cancel-order message wins;
     * otherwise the remaining messages become notifications.
     */
    private suspend fun dismissPendingPushes() {
        val uiHost = uiHost
        if (uiHost != null) {
            uiHost.onUpdate()
            return
        }

        if (handleCancelOrder()) {
            return
        }

        processForegroundMessages()
    }

    private suspend fun partitionForegroundMessages(): ForegroundMessages {
        val messages = partitionMessages()
        // Messages whose showType is neither Snackbar nor Dialog end up in neither list.
        val snackbarMessages = messages.filter { it.showType == PushMessage.ShowType.Snackbar }
        val dialogMessages = messages.filter { it.showType == PushMessage.ShowType.Dialog }
        if (dialogMessages.isNotEmpty()) {
            // Any dialog message turns the status banner off; nothing in this class turns it back
            // on.
            StatusBannerPresenter.canShow = false
        }
        return ForegroundMessages(snackbarMessages, dialogMessages)
    }

    private suspend fun processForegroundMessages() {
        val foregroundMessages = partitionForegroundMessages()
        showSnackbarMessages(foregroundMessages.allMessages)
    }

    /**
     * Existing notifications are cleared before the new list is shown, even when the list is
     * empty.
     */
    private fun showSnackbarMessages(messages: List<PushMessage>) {
        cancelNotifications()
        if (messages.isNotEmpty()) {
            notificationManager.showPushes(messages)
        }
    }

    private suspend fun handleCancelOrder(): Boolean {
        val messages = messagesInteractor.removeExpiredMessages()
        // Only the first DRV_CANCEL_ORD message triggers the voice and the alert. It is not
        // removed from storage here.
        val cancelMessage = messages.firstOrNull { it.type == "DRV_CANCEL_ORD" }
        if (cancelMessage != null) {
            pushSoundController.playVoice(cancelMessage)
            pushesFeature.openAlertDialog(appContext, true)
            return true
        }
        return false
    }

    /**
     * Each message is removed right after its handler runs, so a later dispatch does not repeat
     * it.
     */
    private suspend fun handleOrderActionMessages(orderActionMessages: List<PushMessage>) {
        orderActionMessages.forEach {
            orderActionsController.onPushMessage(it)
            messagesInteractor.removeByLimit(it.id)
        }
    }

    private suspend fun handleShowTypeMessages(showTypeMessages: List<PushMessage>) {
        showTypeMessages.forEach {
            showTypeController.display(it)
            messagesInteractor.removeByLimit(it.id)
        }
    }

    private fun showShowTypeDialogs(messages: List<PushMessage>) {
        if (messages.isNotEmpty()) {
            showTypeController.displayAll(messages)
        }
    }

    private fun showPushesScreen(messages: List<PushMessage>, activity: Activity) {
        if (messages.isNotEmpty()) {
            pushesFeature.openAlertDialog(activity, false)
        }
    }

    private fun cancelNotifications() {
        notificationManager.showOfferNotification()
    }

    private fun getCurrentActivity() = uiHost as? Activity

    /**
     * Suppressed messages are removed from storage as a side effect. For example, with 3 stored
     * messages and 1 suppressed, 2 are returned and 1 is removed.
     */
    private suspend fun partitionMessages(): List<PushMessage> {
        val ignored = ArrayList<PushMessage>()
        val toShow = messagesInteractor.removeExpiredMessages().filter {
            val ignore = ignoreController.isSuppressed(it)
            if (ignore) {
                ignored.add(it)
            }
            !ignore
        }

        removeMessages(ignored)
        return toShow
    }

    private suspend fun splitBackgroundMessages(): BackgroundMessages {
        val messages = partitionMessages()

        // The two filters are independent, so a message matching both predicates is handled by
        // both controllers.
        val orderActionMessages = messages.filter {
            orderActionsController.shouldHandle(it)
        }

        val showTypeMessages = messages.filter {
            showTypeController.shouldDisplay(it)
        }

        return BackgroundMessages(orderActionMessages, showTypeMessages)
    }

    private suspend fun dispatchBackgroundMessages() {
        val messages = splitBackgroundMessages()

        handleOrderActionMessages(messages.orderActionMessages)

        handleShowTypeMessages(messages.showTypeMessages)
    }

    private data class BackgroundMessages(
        val orderActionMessages: List<PushMessage>,
        val showTypeMessages: List<PushMessage>,
    )

    private data class ForegroundMessages(
        val snackbarMessages: List<PushMessage>,
        val dialogMessages: List<PushMessage>,
    ) {
        /**
         * Snackbar messages come first, then dialog messages; the list is built on first use.
         */
        val allMessages by lazy { snackbarMessages + dialogMessages }
    }
}
