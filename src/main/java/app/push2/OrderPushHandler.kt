/*
 * Routes order push messages inside the driver service, handling offers and assigned orders by
 * choosing among an in-app bubble, a heads-up notification, a plain notification or opening the
 * main activity. The choice depends on a feature flag, screen lock, foreground state, OS level and
 * overlay permission. Each display path plays a sound, shows its UI and then schedules a TTL-based
 * timeout that clears the order from the shared push and pending-token queues and runs a
 * path-specific cleanup. onPushMessage throws for any type other than OFFER and _ASSIGNED_ORDER,
 * which are the only types for which shouldHandle can return true.
 */
package app.push2

import android.app.NotificationManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.PriravikApplication
import app.AppState
import app.analytics.orders.OrderAnalytics
import app.badge.BadgeActionView
import app.deeplink2.DeeplinkRouter
import app.driver.location.SoundManager
import app.media.StrategyCatalog.BufferedStrategy
import app.media.StrategyCatalog.FallbackStrategy
import app.netinfo.DeviceApiCheck
import app.order.assign.DisplayTypeAssignedOrderRepository
import app.order.assign.DisplayTypeAssignedOrderRepository.DisplayType.Bubble
import app.order.assign.DisplayTypeAssignedOrderRepository.DisplayType.HeadsUp
import app.order.assign.DisplayTypeAssignedOrderRepository.DisplayType.Notification
import app.pending.PendingTokenQueue
import app.nortalin.hasOverlayPermission
import app.push.IntercityOrderInteractor
import app.resources.DrawableIds
import app.storage.PushMessageQueue
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.feature.order.assign.AssignOrderFragment
import com.priravik.driver.service.DriverService
import com.priravik.remote.dto.push.PushMessage
import featureflags.PelteDorFlag
import overlay.window.OverlayButtonController
import analytics.EventTracker
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class OrderPushHandler(
    private val driverService: DriverService,
    private val notificationManager: PushNotificationBuilder,
    private val interactor: IntercityOrderInteractor,
    private val bubblesManager: OverlayButtonController,
    private val analytics: EventTracker,
    private val orderHeadsUpManager: OfferNotificationManager,
    private val pelteDorFlag: PelteDorFlag,
    private val soundsControllerProvider: javax.inject.Provider<SoundManager>,
    private val displayTypeAssignedOrderRepository: DisplayTypeAssignedOrderRepository,
) : CoroutineScope {

    private val scope = driverService.lifecycleScope
    private val appContext = driverService.applicationContext
    /**
     * Every launch below runs in the service's lifecycle scope, so pending timeouts and display
     * coroutines are cancelled when that lifecycle ends.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Used only by shouldHandle: with the flag off, an offer is still accepted when the service
     * has no foreground screen.
     */
    private fun isNoActiveOrder() = driverService.foregroundScreen == null

    private val headsUpNotifier by lazy { OrderAnalytics("headsup", analytics) }
    private val bubblesSupported = DeviceApiCheck.areBubblesSupported()
    /**
     * Heads-up is used only on devices without bubble support whose channel "2" is set to high
     * importance. A bubble-capable device never takes this path, whatever the channel setting.
     */
    private fun isHeadsUpAvailable() = !bubblesSupported && isHeadsUpChannelEnabled()
    private fun isHeadsUpChannelEnabled(): Boolean {
        val manager = ContextCompat.getSystemService(appContext, NotificationManager::class.java)

        // A missing system service or channel counts as disabled.
        return manager?.getNotificationChannel("2")?.let { channel ->
            // The HeadsUp notification starts to work only when the app notification priority is high
            channel.importance == NotificationManager.IMPORTANCE_HIGH
        } ?: false
    }

    /**
     * Fetched from the provider on every access instead of being kept in a field.
     */
    private val soundsController: SoundManager get() = soundsControllerProvider.get()

    /**
     * With no ttl the wait is 20 s, so delay gets 20000 ms.
     */
    private fun scheduleTimeout(pushMsg: PushMessage, cleanUp: () -> Unit) = launch {
        val ttlSec = (pushMsg.params?.ttl ?: 20).toLong()
        delay(TimeUnit.SECONDS.toMillis(ttlSec))

        // `or` is used rather than `||` so both queues are always cleared. timeout is true only if
        // the order was still waiting in at least one of them.
        val timeout = PushMessageQueue.removeByOrderId(pushMsg.orderId) or
            PendingTokenQueue.removeMatching(pushMsg.orderId)
        cleanUp()
        // Only offers report a timeout. Assigned-order timeouts just run their cleanup.
        if (pushMsg.type == "OFFER" && timeout) {
            interactor.sendOrderVersion(pushMsg.parsedOrderId, "TimeOut")
            headsUpNotifier.trackAutoOrderNumber(pushMsg.parsedOrderId)
        }
    }

    /**
     * An empty message is ignored and nothing is played or shown.
     */
    private fun handleAssignedOrder(pushMsg: PushMessage) = when {
        pushMsg.isEmpty() -> {
        }
        else -> {
            // The sound is allowed only while the driver is not marked active.
            val isPlayAllowed = !AppState.driverActive
            soundsController.playSoundIfAllowed(FallbackStrategy, isPlayAllowed)

            // Screen and foreground state are read before launch, so the choice reflects the state
            // when the push arrived, not after awaitFeatureEnabled suspends.
            val isScreenUnlocked = !PriravikApplication.isScreenLocked()

            val isAppInForeground = PriravikApplication.isAppInForeground()
            launch {
                val overlayFlowEnabled = bubblesManager.awaitFeatureEnabled()
                // Overlay permission counts only when the overlay feature is enabled.
                val overlayPermissionGranted = overlayFlowEnabled && appContext.hasOverlayPermission()
                when {
                    // Unlocked and in the foreground: nothing further is shown, although the sound
                    // above has already been requested.
                    isScreenUnlocked && isAppInForeground -> return@launch
                    // Below Android Q, without overlay access, the main activity is opened
                    // directly and the display type is recorded as Notification.
                    isScreenUnlocked && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !overlayPermissionGranted -> {
                        displayTypeAssignedOrderRepository.setType(Notification)
                        DeeplinkRouter.startMainActivity(appContext, true, true)
                    }
                    isScreenUnlocked && overlayPermissionGranted -> {
                        displayTypeAssignedOrderRepository.setType(Bubble)
                        launch {
                            // A missing order id becomes 0L. Only the first emission is used, and
                            // a null order shows no bubble.
                            interactor.observeOrder((pushMsg.orderId?.toLong()) ?: 0L)
                                .firstOrNull()?.let { order ->
                                    bubblesManager.show(BadgeActionView(DrawableIds.assignedOrderIcon), AssignOrderFragment(order))
                                }
                        }
                    }
                    else -> {
                        // Reached on a locked screen, or when unlocked on Q and later without
                        // overlay permission.
                        displayTypeAssignedOrderRepository.setType(HeadsUp)
                        launch {
                            orderHeadsUpManager.showAssignNotification(pushMsg)
                            scheduleTimeout(pushMsg) {
                                soundsController.stopSound(FallbackStrategy)
                                orderHeadsUpManager.cancelAssignNotification()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With the flag on, an unlocked foreground app gets a bubble and any other state gets a
     * notification. With the flag off, heads-up is used when available, otherwise a notification.
     * Tracking runs in every case.
     */
    private fun handleOffer(pushMsg: PushMessage) {
        val featureEnabled = pelteDorFlag.isPelteDorEnabled()
        if (featureEnabled) {
            val isScreenUnlocked = !PriravikApplication.isScreenLocked()
            val isAppInForeground = PriravikApplication.isAppInForeground()
            if (isScreenUnlocked && isAppInForeground) {
                showBubbleOffer(pushMsg)
            } else {
                showNotificationOffer(pushMsg)
            }
        } else if (isHeadsUpAvailable()) {
            showHeadsUpOffer(pushMsg)
        } else {
            showNotificationOffer(pushMsg)
        }
        headsUpNotifier.trackAutoOrder("", pushMsg.parsedOrderId)
    }

    private fun showHeadsUpOffer(pushMsg: PushMessage) {
        soundsController.playSoundIfAllowed(BufferedStrategy, false)
        launch {
            orderHeadsUpManager.showOfferNotification(pushMsg)
            // Enqueued after the notification is shown, so the timeout can tell whether the offer
            // was still unanswered.
            PendingTokenQueue.enqueue(pushMsg.orderId)

            scheduleTimeout(pushMsg) {
                orderHeadsUpManager.cancelOfferNotification()
                soundsController.stopSound(BufferedStrategy)
            }
        }
    }

    private fun showBubbleOffer(pushMsg: PushMessage) {
        soundsController.playSoundIfAllowed(BufferedStrategy, false)
        // Unlike the heads-up path, this runs directly on the caller's thread rather than inside a
        // coroutine.
        orderHeadsUpManager.applyInAppOffer(pushMsg)
        PendingTokenQueue.enqueue(pushMsg.orderId)
        scheduleTimeout(pushMsg) {
            orderHeadsUpManager.cancelOfferNotification()
            soundsController.stopSound(BufferedStrategy)
        }
    }

    /**
     * Nothing is added to PendingTokenQueue here, so whether a timeout is reported depends only on
     * PushMessageQueue.
     */
    private fun showNotificationOffer(pushMsg: PushMessage) {
        soundsController.playSoundIfAllowed(BufferedStrategy, false)
        notificationManager.showOrderPush(pushMsg)

        scheduleTimeout(pushMsg) {
            notificationManager.showAssignedNotification()
            soundsController.stopSound(BufferedStrategy)
        }
    }

    /**
     * With the flag on, offers are accepted only in the state that leads handleOffer to show a
     * bubble.
     */
    fun shouldHandle(pushMsg: PushMessage): Boolean = when (pushMsg.type) {
        "_ASSIGNED_ORDER" -> true
        "OFFER" -> {
            val featureEnabled = pelteDorFlag.isPelteDorEnabled()
            if (featureEnabled) {
                !PriravikApplication.isScreenLocked() && PriravikApplication.isAppInForeground()
            } else {
                isHeadsUpAvailable() || isNoActiveOrder()
            }
        }
        else -> false
    }

    fun onPushMessage(pushMsg: PushMessage) {
        when (pushMsg.type) {
            "OFFER" -> handleOffer(pushMsg)
            "_ASSIGNED_ORDER" -> handleAssignedOrder(pushMsg)
            else -> error("")
        }
    }

    /**
     * Builds one handler for a given DriverService, whose lifecycle scope and context the handler
     * then uses.
     */
    interface Factory {
        fun create(driverService: DriverService): OrderPushHandler
    }
}
