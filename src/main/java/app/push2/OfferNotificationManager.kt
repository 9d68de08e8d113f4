/*
 * Posts two kinds of order notifications built from push messages: an offer notification (id 12,
 * channel "2") and an assignment notification (id 13, channel "3"). Each show method parses the
 * order id, cancels the previous notification of its kind, builds a localized context for strings
 * and a night-mode themed context for views, then starts a coroutine that loads the order once and
 * posts custom views. The launched Job is kept in offerJob or assignJob so the matching cancel
 * method can stop a pending load before removing the notification.
 */
package app.push2

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import app.config.AppConfig
import app.driver2.LocaleContextHelper.createLocalizedContext
import app.intent.BitFlags
import app.intent.addNewTaskFlag
import app.peltedor.PelteDorPushHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.notifications.views.OrderNotificationViews
import app.providers.settings.ThemeRepository
import app.push.IntercityOrderInteractor
import app.resources3.StringIds
import app.ui.helpers.createNightModeContext
import helpers.parseTrailingLong
import cancelorder.CancelOrderFeature
import com.priravik.driver.feature.notifications.NotificationHelper
import com.priravik.driver.feature.notifications.offer.OfferDeleteNotificationReceiver
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import com.priravik.driver.ui.activities.MainActivity
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.push.PushMessage
import kotlinx.coroutines.flow.first
import app.confirm_order.ConfirmOrderFeature
import app.ui.theme.TextStyles

class OfferNotificationManager(
    private val appContext: Context,
    private val configurationApk: AppConfig,
    private val notificationManager: NotificationHelper,
    private val confirmOrderFeature: ConfirmOrderFeature,
    private val cancelOrderFeature: CancelOrderFeature,
    private val ordersInteractor: IntercityOrderInteractor,
    private val setPelteDor: PelteDorPushHandler,
    private val getAppTheme: ThemeRepository
) {
    /**
     * Job of the latest offer post; replaced on each showOfferNotification and cancelled by
     * cancelOfferNotification.
     */
    private var offerJob: Job? = null
    /**
     * Job of the latest assignment post, handled the same way by the assign show and cancel
     * methods.
     */
    private var assignJob: Job? = null
    /**
     * Main dispatcher, so posting runs on the main thread; SupervisorJob keeps one failed or
     * cancelled post from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Takes only the first emission of observeOrder. runCatching turns any thrown exception,
     * including an empty flow's NoSuchElementException, into null, and the caller then posts
     * nothing.
     */
    private suspend fun loadOrderInfo(orderId: Long): OrderFullInfo? {
        return kotlin.runCatching {
            ordersInteractor.observeOrder(orderId).first()
        }.getOrNull()
    }

    /**
     * The detail screen opens with the "OFFER" source. highlighted separates the button intent
     * (true, which asks for the order at once) from the body intent (false).
     */
    private fun createOrderPendingIntent(orderId: Long, highlighted: Boolean): PendingIntent {
        val intent = OrderDetailActivity.createIntent(appContext, "OFFER", orderId, needRequest = highlighted)
        // Restricts the intent to the package name taken from AppConfig.
        intent.setPackage(configurationApk.platform)

        val newIntent = intent.addNewTaskFlag()
        // Extras don't tell PendingIntents apart, so the two intents take their own request codes.
        return PendingIntent.getActivity(appContext, if (highlighted) 1 else 0, newIntent, BitFlags.defaultFlags())
    }

    /**
     * Returns the launched Job. highlighted only drives autoCancel, while persistent drives both
     * the views' highlight and ongoing, so the two flags must not be swapped.
     */
    private fun showNotification(
        context: Context,
        channelId: String,
        notificationId: Int,
        highlighted: Boolean,
        orderId: Long,
        title: String,
        persistent: Boolean,
        action: OrderNotificationViews.Action,
        contentIntent: PendingIntent,
        deleteIntent: PendingIntent? = null,
        fullScreenIntent: PendingIntent? = null
    ) = scope.launch {
        // With no order info the coroutine ends quietly and no notification appears.
        val orderInfo = loadOrderInfo(orderId) ?: return@launch

        val bigViews = OrderNotificationViews.Builder(context)
            .title(title)
            .orderInfo(orderInfo)
            .highlighted(persistent)
            .build()

        // Same content as bigViews plus the action button; it is used only for the heads-up
        // layout.
        val bigButtonViews = OrderNotificationViews.Builder(context)
            .title(title)
            .orderInfo(orderInfo)
            .highlighted(persistent)
            .action(action)
            .build()

        // The views without the action button serve both the collapsed and the expanded layout.
        notificationManager.showNotification(
            id = notificationId,
            channelId = channelId,
            contentTitle = "",
            contentText = "",
            contentView = bigViews,
            bigContentView = bigViews,
            headsUpContentView = bigButtonViews,
            intent = contentIntent,
            deleteIntent = deleteIntent,
            fullScreenIntent = fullScreenIntent,
            priority = 1,
            ongoing = persistent,
            autoCancel = highlighted,
            vibrate = longArrayOf(0L)
        )
    }

    /**
     * Chooses the full-screen target by API level: at SDK 28 (P) or below it uses the
     * confirm-order intent, and from 29 on the MainActivity launch intent. The !! throws if that
     * intent is null. Request code 100 keeps it apart from codes 0 and 1 used by
     * createOrderPendingIntent.
     */
    fun createMainPendingIntent(context: Context): PendingIntent {
        val intent = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            confirmOrderFeature.createConfirmOrderIntent(context)
        } else {
            MainActivity.createLaunchIntent(context, true, true)!!
        }
        return PendingIntent.getActivity(context, 100, intent, BitFlags.defaultFlags())
    }

    fun cancelAssignNotification() {
        // The job is cancelled first so a load still in progress cannot post after the
        // notification is removed.
        assignJob?.cancel()
        notificationManager.cancelNotification(13)
    }

    fun cancelOfferNotification() {
        offerJob?.cancel()
        // Same order as cancelAssignNotification: stop the pending post, then remove notification
        // 12.
        notificationManager.cancelNotification(12)
    }

    /**
     * Returns without any effect when the push has no order id or no trailing number can be
     * parsed. Any earlier assignment notification is cancelled before the new one is built.
     */
    suspend fun showAssignNotification(push: PushMessage) {
        val orderId = push.orderId?.parseTrailingLong() ?: return
        cancelAssignNotification()

        val context = createLocalizedContext(appContext)

        // loadTheme decides night mode. The resulting context is wrapped in the notification
        // theme, and only this context is passed to the views.
        val contextThemeWrapper = appContext
            .createNightModeContext(nightMode = getAppTheme.loadTheme().isDark())
            .let { contextThemeWrapper ->
                ContextThemeWrapper(contextThemeWrapper, TextStyles.notificationTheme)
            }

        // A title in the push overrides the localized default.
        val title = push.title ?: context.getString(StringIds.assignNotificationTitle)
        val buttonText = context.getString(StringIds.assignNotificationAction)
        // The action button uses cancelOrderFeature's intent for this order.
        val intent = cancelOrderFeature.createPendingIntent(appContext, orderId)
        val buttonAction = OrderNotificationViews.Action(
            title = buttonText,
            intent = intent
        )

        // Posted as ongoing and auto-cancel with a full-screen intent and no delete intent.
        assignJob = showNotification(
            context = contextThemeWrapper,
            channelId = "3",
            notificationId = 13,
            highlighted = true,
            orderId = orderId,
            title = title,
            persistent = true,
            action = buttonAction,
            contentIntent = MainActivity.createContentPendingIntent(appContext),
            fullScreenIntent = createMainPendingIntent(appContext)
        )
    }

    /**
     * Forwards the push to PelteDorPushHandler and does not touch any notification.
     */
    fun applyInAppOffer(push: PushMessage) {
        setPelteDor.onPushReceived(push)
    }

    /**
     * Follows the same steps as showAssignNotification, but the action button and the body both
     * open the order detail screen.
     */
    suspend fun showOfferNotification(push: PushMessage) {
        val orderId = push.orderId?.parseTrailingLong() ?: return
        cancelOfferNotification()

        val context = createLocalizedContext(appContext)

        val contextThemeWrapper = appContext
            .createNightModeContext(nightMode = getAppTheme.loadTheme().isDark())
            .let { contextThemeWrapper ->
                ContextThemeWrapper(contextThemeWrapper, TextStyles.notificationTheme)
            }

        val title = push.title ?: context.getString(StringIds.offerNotificationTitle)
        val buttonText = context.getString(StringIds.offerNotificationAction)
        // Button intent, request code 1; the body intent below uses request code 0.
        val intent = createOrderPendingIntent(orderId, true)
        val buttonAction = OrderNotificationViews.Action(
            title = buttonText,
            intent = intent
        )

        // Posted as dismissible on channel "2" without auto-cancel. The delete intent receives the raw
        // push.orderId string, not the parsed id.
        offerJob = showNotification(
            context = contextThemeWrapper,
            channelId = "2",
            notificationId = 12,
            highlighted = false,
            orderId = orderId,
            title = title,
            persistent = false,
            action = buttonAction,
            contentIntent = createOrderPendingIntent(orderId, false),
            deleteIntent = OfferDeleteNotificationReceiver.createDeletePendingIntent(appContext, push.orderId),
        )
    }

}
