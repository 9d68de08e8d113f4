/*
 * Registers five Android notification channels with ids "0" to "4", each with its own importance,
 * sound and vibration settings. setupChannels() starts one coroutine on the main dispatcher that
 * creates the channels one after another. The ringtone channel is the only one that gets its sound
 * from the injected UriRepository. Errors are not thrown to the caller; the scope's handler logs
 * them.
 */
package app.driver2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import javax.inject.Provider as DependencyProvider
import app.logging.Logger
import app.media.StrategyCatalog
import app.media.UriRepository
import app.resources3.StringIds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationChannels(
    private val context: Context,
    private val getSoundUriProvider: DependencyProvider<UriRepository>
) {
    /**
     * Lazy, so the system service is first looked up when a channel is created inside the
     * coroutine, not at construction.
     */
    private val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Logs anything thrown in the launched coroutine; any channel steps after the failing one are
     * skipped for that run.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Logger.log(exception)
    }
    private val scope = CoroutineScope(Dispatchers.Main + exceptionHandler)

    /**
     * Returns at once, so the channels exist only after the coroutine has run. Calling it again
     * re-registers the same ids. Android then keeps an existing channel's sound and vibration and
     * updates only fields such as its name.
     */
    fun setupChannels() {
        scope.launch {
            createSilentChannel()
            // If this step throws, for example while resolving the sound URI, the alarm, alert and
            // default channels are not created in this run.
            createRingtoneChannel()
            createAlarmChannel()
            createAlertChannel()
            createDefaultChannel()
        }
    }

    private fun createSilentChannel() = NotificationChannel(
        "0",
        context.getString(StringIds.silentChannelName),
        NotificationManager.IMPORTANCE_LOW
    ).apply {
        // A null sound clears the channel's sound, so this low-importance channel posts silently.
        setSound(null, null)
        enableLights(false)
        enableVibration(false)
        lightColor = Color.GREEN
        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }.let {
        notificationManager.createNotificationChannel(it)
    }

    /**
     * Set up the same as the alarm channel; the two differ only in id and name.
     */
    private fun createAlertChannel() = NotificationChannel(
        "3",
        context.getString(StringIds.alertChannelName),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        setSound(null, null)
        enableLights(true)
        enableVibration(true)
        vibrationPattern = longArrayOf(0L)
        lightColor = Color.GREEN
        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }.let {
        notificationManager.createNotificationChannel(it)
    }

    private fun createDefaultChannel() = NotificationChannel(
        "4",
        context.getString(StringIds.defaultChannelName),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        // setSound is never called here, so this channel keeps the platform default notification
        // sound.
        enableLights(true)
        enableVibration(true)
        lightColor = Color.GREEN
        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }.let {
        notificationManager.createNotificationChannel(it)
    }

    /**
     * Reached only through the coroutine in setupChannels. The UriRepository provider is resolved
     * here on each call rather than at construction.
     */
    private suspend fun createRingtoneChannel() = NotificationChannel(
        "1",
        context.getString(StringIds.ringtoneChannelName),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .build()
        // The URI is fixed into the channel when it is created, so a later change in what
        // resolveUri returns does not reach a channel that already exists.
        val soundUri = getSoundUriProvider.get().resolveUri(StrategyCatalog.BatchStrategy)
        setSound(soundUri, audioAttributes)
        enableLights(true)
        enableVibration(true)
        lightColor = Color.GREEN
        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }.let {
        notificationManager.createNotificationChannel(it)
    }

    private fun createAlarmChannel() = NotificationChannel(
        "2",
        context.getString(StringIds.alarmChannelName),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        setSound(null, null)
        enableLights(true)
        enableVibration(true)
        vibrationPattern = longArrayOf(0L)
        lightColor = Color.GREEN
        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }.let {
        notificationManager.createNotificationChannel(it)
    }

    companion object
}
