/*
 * Builds and posts Android notifications for single pushes, batches of pushes and order offers.
 * Each entry point first passes the push's optional custom header through handleCustomHeader. That
 * method either loads an image with Coil on this class's coroutine scope, draws a text banner or
 * gives nothing, then calls back with a big-picture bitmap and/or a large icon. The callback picks
 * the content intent, style and actions, posts through the inherited showNotification, and starts
 * voice, sound or vibration. The mutable requestId is shared by showOfferNotification and
 * showPushes, so a header that finishes loading after a newer batch arrived is dropped, and fixed
 * ids 0, 12 and 13 let later calls replace or cancel earlier notifications.
 */
package com.priravik.driver.feature.notifications

import analytics.Analytics
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.app.NotificationCompat
import app.driver.location.SoundManager
import cancelorder.CancelOrderFeature
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import util.color.contrastColor
import util.color.parseColorOrDefault
import com.priravik.driver.feature.notifications.offer.OfferDeleteNotificationReceiver
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import com.priravik.driver.push.CancelNotificationReceiver
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageButton
import com.priravik.remote.dto.push.PushMessageParams
import app.config.AppConfig
import helpers.createPendingIntentWithExtras
import helpers.parseTrailingLong
import app.ui.helpers.safeText2
import app.ui.helpers.toSpecialSpannable
import app.intent.addNewTaskFlag
import app.intent.BitFlags.defaultFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.driver2.LocaleContextHelper.createLocalizedContext
import sydevel.NotificationsFeature
import app.push2.OfferNotificationManager
import app.push2.VoiceMessagePlayer
import app.media.StrategyCatalog
import app.media.UriRepository
import app.ui.widgets.dpToPx
import java.util.UUID
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import strings.R as StringsR
import uikit.R as UiKitR

/**
 * Extends NotificationHelper, which supplies appContext, showNotification and cancelNotification
 * used here. It is also a CoroutineScope whose context is the injected scope's, so every launch
 * below runs in that scope and ends when that scope is cancelled.
 */
class PushNotificationBuilder(
        context: Context,
        private val coroutineScope: CoroutineScope,
        private val imageLoader: ImageLoader,
        private val analytics: Analytics,
        private val notificationsFeature: NotificationsFeature,
        private val cancelOrderFeature: CancelOrderFeature,
        private val configurationApk: AppConfig,
        private val pushSoundController: VoiceMessagePlayer,
        private val orderHeadsUpManager: OfferNotificationManager,
        private val soundsControllerProvider: Provider<SoundManager>,
        private val getSoundUriProvider: Provider<UriRepository>

) : NotificationHelper(context), CoroutineScope {

    /**
     * A getter, not a stored value: each read builds a new localized context from appContext, so
     * strings are resolved at the moment of use.
     */
    private val localizedContext: Context
        get() = createLocalizedContext(appContext)

    /**
     * 16 dp converted to pixels once at construction; only the text-header banner uses it.
     */
    private val textSize = dpToPx(context, 16)

    /**
     * A bitmap gives a big-picture style, but if createBigPictureStyle returns null the plain text
     * style is used, so a style is still produced when the picture cannot be applied.
     */
    private fun createNotificationStyle(bitmap: Bitmap?, title: String?, message: String): NotificationCompat.Style? {
        return if (bitmap != null) {
            createBigPictureStyle(bitmap, title, message) ?: createTextStyle(message)
        } else {
            createTextStyle(message)
        }
    }

    /**
     * Chooses the plural string for two or more pushes and the singular one otherwise, then
     * formats the app name into it; for example, a list of 3 pushes uses push_group_title_many.
     */
    private fun buildGroupTitle(pushes: List<PushMessage>): String {
        val title = localizedContext.getString(
                if (pushes.size > 1) StringsR.string.push_group_title_many else StringsR.string.push_group_title_one
        )
        val appName = localizedContext.getString(StringsR.string.app_name)
        return String.format(title, appName).safeText2()
    }

    /**
     * Only the two DRV_PREDV types are passed through as they are; every other type, including
     * null, is reported as "PUSH_SYS".
     */
    private fun getNotificationType(push: PushMessage) = when (push.type) {
        "DRV_PREDV1",
        "DRV_PREDV2" -> push.type
        else -> "PUSH_SYS"
    }

    /**
     * Gives 7 when the push disables sound playback and 6 otherwise; the result is passed as
     * notificationChannelId.
     */
    private fun getSoundChannelId(push: PushMessage): Int {
        return if (push.isPlaySoundDisabled) 7 else 6
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Despite its name, returns the UriRepository, fetched from the provider again on each call.
     */
    private fun getSoundsController(): UriRepository {
        return getSoundUriProvider.get()
    }

    /**
     * Token for the latest batch or offer; a header callback that captured an older value does
     * nothing.
     */
    private var requestId : UUID? = null

    /**
     * Only cancels notification 13; nothing is posted.
     */
    fun showCancelledNotification() {
        cancelNotification(13)
    }

    /**
     * A new token makes any single-push header still loading in showPushes stale, and id 0 is the
     * id that showPushesNotification posts under.
     */
    fun showOfferNotification() {
        requestId = UUID.randomUUID()
        cancelNotification(0)
    }

    /**
     * Id 12 is the fixed id of order notifications, so this removes the current order offer.
     */
    fun showAssignedNotification() {
        cancelNotification(12)
    }

    /**
     * Each push is posted under its own push.id, so separate pushes can be shown side by side,
     * while the fixed channel "3" and onlyAlertOnce apply to all of them.
     */
    fun showPush(push: PushMessage) {
        handleCustomHeader(push.params?.customHeader) { bitmap, imageBitmap ->
            val title = push.title ?: ""
            val message = push.message ?: ""

            // Each server button becomes an action whose intent carries the push and that button's
            // id to HeadsUpNotificationReceiver; no buttons gives an empty list.
            val actions = push.params?.buttons?.map { button -> createButtonAction(button, push) }.orEmpty()

            // Opening the notifications screen takes precedence over the DRV_CALSAVO_UPGR target.
            // Any other push gets no content intent.
            val contentIntent = if (push.canNavigateToNotificationsScreen()) {
                notificationsFeature.createPendingIntent(appContext, push.id)
            } else if (push.type == "DRV_CALSAVO_UPGR") {
                appContext.createPendingIntentWithExtras(
                        "premium_calsavo",
                        clearTop = true,
                        newTask = true,
                        extra1 = push.serverMessageId,
                        extra2 = push.type
                )
            } else {
                null
            }

            // The voice message is started before the notification is posted, and the batch sound
            // after it.
            pushSoundController.playVoice(push)

            showNotification(
                    id = push.id,
                    cid = "3",
                    title = title,
                    message = message,
                    imageBitmap = imageBitmap,
                    extras = createNotificationStyle(bitmap, title, message),
                    actions = actions,
                    contentIntent = contentIntent,
                    showExpandedIcon = false,
                    onlyAlertOnce = true,
                    notificationChannelId = -1,
                    priority = 1
            )

            soundsControllerProvider.get().playSoundIfAllowed(StrategyCatalog.BatchStrategy, false)

            // With durationMs, for example 5000, the notification is cancelled 5 s after posting;
            // the delay runs in the builder's scope, so cancelling that scope also skips the
            // removal.
            push.durationMs?.let { timeMs ->
                launch {
                    delay(timeMs.toLong())
                    cancelNotification(push.id)
                }
            }
        }
    }

    /**
     * An empty list returns before requestId changes, so an earlier pending header load stays
     * valid.
     */
    fun showPushes(pushes: List<PushMessage>) {
        if (pushes.isEmpty()) return
        requestId = UUID.randomUUID()
        // Messages are joined one per line, and a null message gives an empty line: ["A", null,
        // "B"] becomes "A\n\nB".
        val message = pushes.joinToString("\n") { it.message.orEmpty() }

        if (pushes.size > 1) {
            // A batch of two or more skips the custom header and the voice message and is posted
            // with a text style right away.
            showPushesNotification(pushes, style = createTextStyle(message))
        } else {
            val push = pushes.first()
            // Captured before the header starts loading, so the check in the callback can see
            // whether showPushes or showOfferNotification ran in the meantime.
            val rid = requestId
            handleCustomHeader(push.params?.customHeader) { bitmap, imageBitmap ->
                // A newer request has replaced this one while the header was loading
                if (rid != requestId) return@handleCustomHeader
                pushSoundController.playVoice(push)
                val style = createNotificationStyle(bitmap, buildGroupTitle(pushes), message)
                showPushesNotification(pushes, imageBitmap, style)
            }
        }
    }

    fun showOrderPush(push: PushMessage) {
        handleCustomHeader(push.params?.customHeader) { bitmap, imageBitmap ->
            showAssignedNotification()

            // The old order notification is already cancelled at this point, so a missing or
            // unparsable order id leaves no order notification at all.
            val orderNumberString = push.orderId ?: return@handleCustomHeader
            val orderNumber = parseTrailingLong(orderNumberString) ?: return@handleCustomHeader
            // The server title is used when present, with a localized default otherwise.
            val title = push.title ?: localizedContext.getString(StringsR.string.order_push_title)

            // The fixed id 12 makes each new order offer replace the previous one, which matches
            // what showAssignedNotification cancels.
            showNotification(
                    id = 12,
                    cid = "1",
                    title = title,
                    message = push.message.safeText2().toSpecialSpannable(),
                    imageBitmap = imageBitmap,
                    extras = createNotificationStyle(bitmap, title, push.message ?: ""),
                    actions = listOf(NotificationCompat.Action(
                            UiKitR.drawable.ic_stat_orders_app_2,
                            localizedContext.getString(StringsR.string.order_push_action),
                            createOrderPendingIntent(orderNumber, true))
                    ),
                    contentIntent = createOrderPendingIntent(orderNumber, false),
                    deleteIntent = OfferDeleteNotificationReceiver.createDeletePendingIntent(appContext, orderNumberString),
                    timestamp = 0L,
                    showExpandedIcon = true,
                    onlyAlertOnce = false
            )
        }
    }

    private fun createOrderPendingIntent(orderId: Long, isNew: Boolean): PendingIntent {
        // The action button passes isNew = true, so the detail screen is asked to request the
        // order, while tapping the body opens it with needRequest false.
        val intent = OrderDetailActivity.createIntent(appContext, "OFFER", orderId, needRequest = isNew)
                .setPackage(configurationApk.platform)
                .addNewTaskFlag()

        // Extras don't tell PendingIntents apart, so the button's and the body's intents take
        // their own request codes.
        return PendingIntent.getActivity(
                appContext,
                if (isNew) 1 else 0,
                intent,
                defaultFlags()
        )
    }

    /**
     * Calls onImagesLoaded with (big picture, large icon). A null or empty header answers at once
     * with two nulls, and a text header answers at once as well. Big-picture and large-icon
     * headers answer later from a coroutine, and a header with none of the three flags set never
     * calls back, so nothing is posted for it.
     */
    private fun handleCustomHeader(
            header: PushMessageParams.CustomHeader?,
            onImagesLoaded: (Bitmap?, Bitmap?) -> Unit
    ) {
        if (header == null || header.isEmpty) {
            onImagesLoaded(null, null)
            return
        }

        when {
            // isBigPicture is checked before isLargeIcon, so a header with both flags only loads
            // imageUrl.
            header.isBigPicture -> launch {
                val request = ImageRequest.Builder(appContext)
                        .data(header.imageUrl)
                        .listener(object : ImageRequest.Listener {
                            override fun onStart(request: ImageRequest) {}

                            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                // Only BitmapDrawable results give a bitmap; any other drawable
                                // yields null, and the notification is posted without a picture.
                                val bitmap = drawableToBitmap(result.drawable)
                                onImagesLoaded(
                                        bitmap?.run(::createBannerBitmap),
                                        null
                                )
                            }

                            // A failed load still calls back with nulls so the notification
                            // appears without an image, while onCancel calls nothing, so a
                            // cancelled load posts nothing.
                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                onImagesLoaded(null, null)
                            }

                            override fun onCancel(request: ImageRequest) {}
                        })
                        .build()

                // execute suspends until the request ends; the result is handled only through the
                // listener.
                imageLoader.execute(request)
            }
            header.isLargeIcon -> launch {
                val request = ImageRequest.Builder(appContext)
                        .data(header.iconUrl)
                        .listener(object : ImageRequest.Listener {
                            override fun onStart(request: ImageRequest) {}

                            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                onImagesLoaded(
                                        null,
                                        drawableToBitmap(result.drawable)
                                )
                            }

                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                onImagesLoaded(null, null)
                            }

                            override fun onCancel(request: ImageRequest) {}
                        })
                        .build()

                imageLoader.execute(request)
            }
            header.isTextHeader -> {
                val title = header.header.orEmpty()
                val background = header.headerBackground.orEmpty()
                val bitmap = createPlaceholderBitmap(background, title)
                onImagesLoaded(bitmap, null)
            }
        }
    }

    /**
     * Scales the image to 250 px high, keeping its aspect ratio, and centres it on a 500×250
     * canvas. A 200×400 image becomes 125 px wide and is drawn at x = 187.5. A 1200×300 image
     * becomes 1000 px wide, its x of -250 is clamped to 0, and the right part is cut off. Any
     * exception returns the original bitmap unchanged.
     */
    private fun createBannerBitmap(bitmap: Bitmap): Bitmap {
        return runCatching {
            val destWidth = 500
            val destHeight = 250
            val bitmapWidth = (destHeight * bitmap.width / bitmap.height.toFloat()).roundToInt()
            val resized = Bitmap.createScaledBitmap(bitmap, bitmapWidth, destHeight, false)
            Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888)
                    .apply {
                        val canvas = Canvas(this)
                        val x = ((width - resized.width) / 2f).coerceAtLeast(0f)
                        canvas.drawBitmap(resized, x, 0f, Paint())
                    }
        }.getOrDefault(bitmap)
    }

    /**
     * Draws the header text centred on a solid background parsed from the colour string, with a
     * text colour derived from that same string. drawText takes y as the baseline, so the text
     * sits just above the vertical centre. Any failure returns null, and the push is then shown
     * without a banner.
     */
    private fun createPlaceholderBitmap(background: String, title: String, width: Int = 500, height: Int = 250): Bitmap? {
        return runCatching {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            val backgroundColor = Paint().apply {
                color = background.parseColorOrDefault()
                style = Paint.Style.FILL
                isAntiAlias = true
                isDither = true
            }
            canvas.drawPaint(backgroundColor)

            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = background.contrastColor()
                textSize = this@PushNotificationBuilder.textSize.toFloat()
                isAntiAlias = true
                isDither = true
                textAlign = Paint.Align.CENTER
            }
            canvas.drawText(title, width / 2f, height / 2f, paint)

            bitmap
        }.getOrNull()
    }

    private fun drawableToBitmap(drawable: Drawable?) = (drawable as? BitmapDrawable)?.bitmap

    /**
     * Any push in the batch that can open the notifications screen makes the body open that
     * screen. Otherwise the first push's type decides between the premium_calsavo target and a
     * target of null. Title, message, channel and sound all come from the first push.
     */
    private fun showPushesNotification(
            pushes: List<PushMessage>,
            imageBitmap: Bitmap? = null,
            style: NotificationCompat.Style? = null
    ) {
        val push = pushes.firstOrNull() ?: return
        // Shifting left by one doubles the hash with wrap-around on overflow, so the request code
        // is always even.
        val requestCode = push.hashCode() shl 1
        val contentIntent = if (pushes.any(PushMessage::canNavigateToNotificationsScreen)) {
            notificationsFeature.createPendingIntent(appContext, requestCode, true, push.serverMessageId, push.type)
        } else {
            if (push.type == "DRV_CALSAVO_UPGR") {
                appContext.createPendingIntentWithExtras(
                        "premium_calsavo",
                        requestCode,
                        true,
                        newTask = true,
                        extra1 = push.serverMessageId,
                        extra2 = push.type
                )
            } else {
                appContext.createPendingIntentWithExtras(
                        null,
                        requestCode,
                        true,
                        newTask = true,
                        extra1 = push.serverMessageId,
                        extra2 = push.type
                )
            }
        }
        // The notification, the sound and the analytics event run in the builder's coroutine
        // scope, after the content intent has been built.
        launch {
            val title = buildGroupTitle(pushes)

            showNotification(
                    id = 0,
                    cid = "1",
                    title = title,
                    message = push.message.orEmpty(),
                    imageBitmap = imageBitmap,
                    extras = style,
                    contentIntent = contentIntent,
                    deleteIntent = CancelNotificationReceiver.createPendingIntent(appContext),
                    notificationType = getNotificationType(push),
                    notificationChannelId = getSoundChannelId(push),
                    priority = 1,
                    // The sound is resolved in any case but only attached when sound playback is disabled
                    soundUri = getSoundsController().resolveUri(StrategyCatalog.BatchStrategy).takeIf {
                        push.isPlaySoundDisabled
                    }
            )

            // When sound playback is disabled the device vibrates and the resolved URI goes onto
            // the notification; otherwise the batch sound is played here.
            soundsControllerProvider.get().run {
                if (push.isPlaySoundDisabled) {
                    startVibrate()
                } else {
                    playSound(StrategyCatalog.BatchStrategy, true)
                }
            }

            // True when the custom header has a non-blank image or icon URL; missing params or
            // header count as false.
            val hasCustomImage = push.params?.let {
                !it.customHeader?.imageUrl.isNullOrBlank() || !it.customHeader?.iconUrl.isNullOrBlank()
            } ?: false

            // Sent only after the notification is posted, with the server message id and type of
            // the first push.
            analytics.trackPushNotification(
                hasCustomImage,
                push.params?.notifyMode,
                push.params?.showType,
                push.params?.ttl,
                push.serverMessageId,
                push.type
            )
        }
    }

    /**
     * Every server button gets the same icon; only the label and the pending intent differ from
     * button to button.
     */
    private fun createButtonAction(button: PushMessageButton, push: PushMessage): NotificationCompat.Action {
        return NotificationCompat.Action(
                UiKitR.drawable.ic_push_action,
                button.label,
                HeadsUpNotificationReceiver.createPendingIntent(appContext, push, button.id)
        )
    }

    companion object

}
