/*
 * Builds notifications and posts them through NotificationManagerCompat. It covers progress
 * summaries with an optional group summary, three general showNotification overloads, a photo
 * review upload notification and the notification that puts a service in the foreground. Every
 * show method ends in postNotification, which drops the notification unless POST_NOTIFICATIONS is
 * granted. The foreground path instead passes its notification to ServiceCompat.startForeground.
 * Several paths pass text through safeText2 and toSpecialSpannable, and while AppState.hasAlarm()
 * is true the sub text is left out. Cancellation and the enabled check go straight to the manager.
 */
package com.priravik.driver.feature.notifications

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import app.AppState
import app.TypefaceHelper
import drawables.DrawableIds
import app.ui.helpers.createPendingIntentWithExtras
import helpers.isInRangeOpenClosed
import app.ui.helpers.safeText2
import app.ui.helpers.toSpecialSpannable
import permissions.PermissionUtils
import app.resources3.StringIds
import kotlin.math.roundToInt

/**
 * Subclasses get appContext and the protected style builders createBigPictureStyle and
 * createTextStyle.
 */
open class NotificationHelper(context: Context) {

    /**
     * Only the application context is kept, so holding this helper does not keep an activity or
     * service reachable.
     */
    protected val appContext = context.applicationContext
    private val notificationManager = NotificationManagerCompat.from(appContext)

    /**
     * name is the group key set on both member notifications and the group summary. title and text
     * appear only on the summary, which is posted under id 15.
     */
    data class NotificationGroup(
        val name: String,
        val title: String,
        val text: String,
    )


    /**
     * Changes the builder in place and returns it for chaining. A null text gives no style from
     * createTextStyle, so the builder is left as it was.
     */
    private fun applyStyle(
        builder: NotificationCompat.Builder,
        text: String?
    ): NotificationCompat.Builder {
        val textStyle = createTextStyle(text)
        if (textStyle != null) {
            builder.setStyle(textStyle)
        }
        return builder
    }

    /**
     * Gives the percentage of the receiver (the max), clamped to 0..100. With max 200, progress 50
     * gives 25, progress 250 gives 100, and any progress of 0 or below gives 0. The only caller
     * checks max > 0 first, so the division never sees zero.
     */
    private fun Long.calculateProgress(progress: Long): Int {
        return when {
            progress <= 0 -> 0
            progress >= this -> 100
            else -> (progress.toDouble() / this * 100).roundToInt()
        }
    }

    /**
     * Builds the foreground notification with when set to 0. The subtitle becomes sub text unless
     * an alarm is active, and a non-empty bigText adds an expanded big text style.
     */
    private fun buildNotification(
        title: String,
        text: String?,
        subtitle: String?,
        ongoing: Boolean,
        autoCancel: Boolean,
        channelId: String,
        intent: PendingIntent?,
        bigText: String?,
    ): Notification {
        val textWithSubtitle = text.safeText2()

        val builder = NotificationCompat.Builder(appContext, channelId)
            .setWhen(0)
            .setOngoing(ongoing)
            .setAutoCancel(autoCancel)
            .setContentTitle(title)
            .setContentText(textWithSubtitle.toSpecialSpannable())
            .setContentIntent(intent)
            .setSmallIcon(DrawableIds.notificationIcon)
        if (subtitle != null) {
            builder.setGroupAlertBehavior(1)
            val s = if (AppState.hasAlarm()) null else subtitle
            val normalizedSubtitle = s?.let(TypefaceHelper::normalizeCyrillic)
            if (normalizedSubtitle != null) {
                builder.setSubText(normalizedSubtitle)
            }
        }
        // An empty bigText adds no style. With no text, the expanded view shows only the processed
        // null text, so bigText itself is not shown. Otherwise it shows text, a blank line, then
        // bigText: text "A" and bigText "B" expand to "A", an empty line, "B".
        if (bigText != null) {
            if (bigText.isNotEmpty()) {
                if (text.isNullOrEmpty()) {
                    applyStyle(builder, textWithSubtitle)
                } else {
                    applyStyle(builder, "$textWithSubtitle\n\n$bigText")
                }
            }
        }
        return builder.build()
    }

    /**
     * When POST_NOTIFICATIONS is not granted the notification is dropped with no error or return
     * value, so callers cannot tell it was not shown.
     */
    private fun postNotification(id: Int, notification: Notification) {
        if (PermissionUtils.isGranted(appContext, Manifest.permission.POST_NOTIFICATIONS)) {
            notificationManager.notify(id, notification)
        }
    }

    fun cancelNotification(id: Int) {
        notificationManager.cancel(id)
    }

    fun cancelAll() {
        notificationManager.cancelAll()
    }

    fun areNotificationsEnabled(): Boolean {
        return notificationManager.areNotificationsEnabled()
    }

    /**
     * Posts an ongoing notification on channel "0" whose content intent comes from
     * createPendingIntentWithExtras(action, requestCode), and outgoing decides auto-cancel. With a
     * group it also posts a summary at the fixed id 15, so every group shares that one summary
     * slot and the latest call overwrites it.
     */
    fun showSummaryNotification(
        id: Int,
        title: String,
        summary: String?,
        text: String?,
        progress: Long,
        progressMax: Long,
        group: NotificationGroup?,
        action: String?,
        requestCode: Int,
        outgoing: Boolean,
    ) {
        val summaryText = summary.safeText2()

        val builder = NotificationCompat.Builder(appContext, "0")
            .setSmallIcon(DrawableIds.summaryIcon)
            .setContentTitle(title)
            .setContentText(summaryText.toSpecialSpannable())
            .setOngoing(true)
            .setAutoCancel(outgoing)
            .setContentIntent(appContext.createPendingIntentWithExtras(action, requestCode))

        if (group != null) {
            builder
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                .setGroup(group.name)
        }

        // The bar's max is always 100, so progress is scaled to a percentage first. For example,
        // 30 of 120 shows 25. A progressMax of 0 or below shows no bar.
        if (progressMax > 0) {
            builder.setProgress(100, progressMax.calculateProgress(progress), false)
        }

        // setSubText returns the builder, so the second let runs only when sub text was set. It
        // does not run when an alarm is active.
        if (text != null) {
            val textAsString = if (AppState.hasAlarm()) null else text
            textAsString
                ?.let { builder.setSubText(it.safeText2()) }
                ?.let {
                    builder.setGroupAlertBehavior(1)
                }
        }

        val notification = builder.build()
        notification.flags =
            notification.flags or Notification.FLAG_ONLY_ALERT_ONCE   // Don't alert again when the notification is updated
        postNotification(id, notification)

        if (group != null) {
            val notificationGroup = NotificationCompat.Builder(appContext, "0")
                .setSmallIcon(DrawableIds.notificationIcon)
                .setContentTitle(group.title)
                .setContentText(group.text)
                .setWhen(0)
                .setOngoing(false)
                .setGroupSummary(true)
                .setGroup(group.name)
                .build()
                .apply {
                    flags = flags or Notification.FLAG_ONLY_ALERT_ONCE    // Don't alert again when the notification is updated
                }

            postNotification(
                15,
                notificationGroup
            )
        }
    }

    /**
     * Each optional argument is applied only when non-null (actions only when the list is
     * non-empty). priority, ongoing and autoCancel are always set, and ongoing defaults to true.
     */
    fun showNotification(
        id: Int,
        channelId: String,
        contentTitle: String,
        contentText: CharSequence,
        smallIcon: Int = DrawableIds.notificationIcon,
        largeIcon: Bitmap? = null,
        style: NotificationCompat.Style? = null,
        actions: List<NotificationCompat.Action> = emptyList(),
        contentView: RemoteViews? = null,
        bigContentView: RemoteViews? = null,
        headsUpContentView: RemoteViews? = null,
        intent: PendingIntent? = null,
        deleteIntent: PendingIntent? = null,
        fullScreenIntent: PendingIntent? = null,
        priority: Int = NotificationCompat.PRIORITY_DEFAULT,
        showWhen: Long? = null,
        ongoing: Boolean = true,
        autoCancel: Boolean = false,
        contentInfo: String? = null,
        number: Int? = null,
        groupAlertBehavior: Int? = null,
        sound: Uri? = null,
        vibrate: LongArray? = null,
        insistent: Boolean = false
    ) {
        val builder = NotificationCompat.Builder(appContext, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)

        if (contentView != null) {
            builder.setCustomContentView(contentView)
        }
        if (bigContentView != null) {
            builder.setCustomBigContentView(bigContentView)
        }
        if (headsUpContentView != null) {
            builder.setCustomHeadsUpContentView(headsUpContentView)
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }
        if (style != null) {
            builder.setStyle(style)
        }
        for (action in actions) {
            builder.addAction(action)
        }
        if (intent != null) {
            builder.setContentIntent(intent)
        }
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent)
        }
        // The full-screen intent is attached, marked high priority, only while this app's
        // notifications are enabled. Otherwise it is left off and the notification posts without
        // it.
        if (areNotificationsEnabled() && fullScreenIntent != null) {
            builder.setFullScreenIntent(fullScreenIntent, true)
        }
        if (contentInfo != null) {
            builder.setContentInfo(contentInfo)
        }
        if (number != null) {
            builder.setNumber(number)
        }
        if (groupAlertBehavior != null) {
            builder.setGroupAlertBehavior(groupAlertBehavior)
        }

        if (showWhen != null) {
            builder.setWhen(showWhen)
        }

        if (sound != null) {
            builder.setSound(sound)
        }

        if (vibrate != null) {
            builder.setVibrate(vibrate)
        }

        val notification = builder
            .setPriority(priority)
            .setOngoing(ongoing)
            .setAutoCancel(autoCancel)
            .build()
            .also {
                // FLAG_INSISTENT makes the notification's sound repeat until the notification is
                // cancelled or opened.
                if (insistent) {
                    it.flags = it.flags or Notification.FLAG_INSISTENT
                }
            }
        postNotification(id, notification)
    }

    /**
     * A push's notification: [cid] is its channel unless [notificationChannelId] names another
     * (-1 keeps [cid]); pushes of one [notificationType] are grouped. Tapping it dismisses it.
     */
    fun showNotification(
        id: Int,
        cid: String,
        title: String,
        message: CharSequence,
        imageBitmap: Bitmap?,
        extras: NotificationCompat.Style?,
        actions: List<NotificationCompat.Action> = emptyList(),
        contentIntent: PendingIntent?,
        deleteIntent: PendingIntent? = null,
        timestamp: Long? = null,
        showExpandedIcon: Boolean = true,
        onlyAlertOnce: Boolean = false,
        notificationType: String? = null,
        notificationChannelId: Int = -1,
        priority: Int = NotificationCompat.PRIORITY_DEFAULT,
        soundUri: Uri? = null,
    ) {
        // Any notificationChannelId of 0 or above replaces cid, so 3 gives channel "3". Every
        // negative value keeps cid, not just -1.
        val channelId = if (notificationChannelId >= 0) notificationChannelId.toString() else cid
        // Without the expanded icon the picture style hides the large icon once expanded.
        if (!showExpandedIcon && extras is NotificationCompat.BigPictureStyle) {
            extras.bigLargeIcon(null as Bitmap?)
        }
        // Unlike the first overload, a null large icon, style, delete intent or group is passed
        // straight to the builder instead of being skipped.
        val builder = NotificationCompat.Builder(appContext, channelId)
            .setSmallIcon(DrawableIds.notificationIcon)
            .setContentTitle(title)
            .setContentText(message)
            .setLargeIcon(imageBitmap)
            .setStyle(extras)
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteIntent)
            .setOnlyAlertOnce(onlyAlertOnce)
            .setPriority(priority)
            .setAutoCancel(true)
            .setGroup(notificationType)
        actions.forEach { builder.addAction(it) }
        timestamp?.let { builder.setWhen(it) }
        soundUri?.let { builder.setSound(it) }
        postNotification(id, builder.build())
    }

    /**
     * A notification with an expanded style ([bigContent]); [highPriority] makes it heads-up.
     */
    fun showNotification(
        id: Int,
        channelId: String,
        title: String,
        message: CharSequence,
        bigContent: NotificationCompat.Style?,
        contentIntent: PendingIntent?,
        actions: List<NotificationCompat.Action> = emptyList(),
        timestamp: Long? = null,
        autoCancel: Boolean = false,
        onlyAlertOnce: Boolean = false,
        highPriority: Boolean = false,
    ) {
        // Sets no sound, group, large icon or delete intent. Priority can only be high or default.
        val builder = NotificationCompat.Builder(appContext, channelId)
            .setSmallIcon(DrawableIds.notificationIcon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(bigContent)
            .setContentIntent(contentIntent)
            .setAutoCancel(autoCancel)
            .setOnlyAlertOnce(onlyAlertOnce)
            .setPriority(if (highPriority) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)
        actions.forEach { builder.addAction(it) }
        timestamp?.let { builder.setWhen(it) }
        postNotification(id, builder.build())
    }

    /**
     * Posts an ongoing notification on channel "0" in the PHOTO_REVIEW_UPLOAD group. The status
     * appears both as the content text and as expanded big text. A null progress shows no bar, and
     * a value outside the range that isInRangeOpenClosed(0, 100) accepts makes the bar
     * indeterminate.
     */
    fun showPhotoReviewNotification(
        id: Int,
        title: String,
        status: String,
        progress: Int?,
    ) {
        val builder = NotificationCompat.Builder(appContext, "0")
            .setOngoing(true)
            .setContentTitle(title)
            .setContentText(status)
        // applyStyle returns the same builder, so the chain below keeps configuring builder, which
        // is then built.
        applyStyle(builder, status)
            .setContentIntent(
                appContext.createPendingIntentWithExtras()
            )
            .setSmallIcon(DrawableIds.notificationIcon)
            .setGroup("PHOTO_REVIEW_UPLOAD")
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
            .apply {
                if (progress != null) {
                    setProgress(
                        100,
                        progress,
                        progress.isInRangeOpenClosed(0, 100).not()
                    )
                }
            }

        val notification = builder.build()
        postNotification(id, notification)
    }

    /**
     * A shorthand for startForegroundNotification with no bigText and no title, so the default
     * title string is used.
     */
    fun startForeground(service: Service, foregroundServiceType: Int, text: String?, subText: String?, intent: PendingIntent?) {
        startForegroundNotification(service, foregroundServiceType, text, subText, intent)
    }

    fun startForegroundNotification(
        service: Service,
        foregroundServiceType: Int,
        text: String?,
        subText: String?,
        intent: PendingIntent?,
        bigText: String? = null,
        title: String? = null,
    ) {
        // When title is null it falls back to the foreground title resource. The builder marks the
        // notification not ongoing and auto-cancel, on channel "0".
        val notification = buildNotification(
            title ?: service.getString(StringIds.foregroundNotificationTitle),
            text,
            subText,
            false,
            true,
            APP_NOTIFICATIONS_CHANNEL_ID,
            intent,
            bigText,
        )
        // FLAG_NO_CLEAR stops the user from clearing the notification even though the builder left
        // it not ongoing.
        notification.flags = notification.flags or Notification.FLAG_FOREGROUND_SERVICE or Notification.FLAG_NO_CLEAR
        // The notification id is fixed at 1 for every service. Any exception from startForeground
        // is caught and discarded, so the caller is not told when the start fails.
        runCatching {
            ServiceCompat.startForeground(service, 1, notification, foregroundServiceType)
        }
    }

    /**
     * Returns null when there is no bitmap, so callers get no picture style at all rather than an
     * empty one. The summary is passed through safeText2 and toSpecialSpannable.
     */
    protected fun createBigPictureStyle(
        largeIcon: Bitmap?,
        title: String?,
        summary: String,
    ): NotificationCompat.BigPictureStyle? {
        return if (largeIcon != null) {
            NotificationCompat.BigPictureStyle()
                .bigPicture(largeIcon)
                .setBigContentTitle(title)
                .setSummaryText(summary.safeText2().toSpecialSpannable())
        } else {
            null
        }
    }

    /**
     * A null text gives null. Otherwise the result is a big text style holding the text after
     * safeText2 and toSpecialSpannable.
     */
    protected fun createTextStyle(text: String?): NotificationCompat.Style? {
        return text?.safeText2()
            ?.toSpecialSpannable()
            ?.let {
                NotificationCompat.BigTextStyle().bigText(it)
            }
    }

    companion object {
        /**
         * Only the foreground path reads this constant. showSummaryNotification and
         * showPhotoReviewNotification write channel "0" directly.
         */
        private const val APP_NOTIFICATIONS_CHANNEL_ID = "0"
    }

}
