/*
 * Sends a "DEVICE_INFO" analytics event with notification channel settings, manual screen
 * brightness as a percentage, whether the last reported location is mocked, VPN presence and a
 * permission-based level. start builds a flow that reads brightness and mock state and emits only
 * when one differs from the value stored at the previous read. It wraps that flow with
 * emitPeriodically at a one-second interval and sends a full event on each emission. setLocation
 * supplies the location the mock check reads, and stop cancels the collecting job. The flow writes
 * the brightness and fakeGps fields, and sendDeviceInfo reads them.
 */
package app.analytics4

import analytics.EventParams
import analytics.EventTracker
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.flow.emitPeriodically
import app.location5.MockLocationFilter
import app.ui.helpers.booleanToInt
import com.google.gson.Gson
import com.priravik.driver.ui.activities.BaseActivity
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceInfoReporter(
        private val scope: CoroutineScope,
        private val analytics: EventTracker,
        private val mockLocationsChecker: MockLocationFilter
) {

    private var scopeJob: Job? = null

    private var lastLocation: Location? = null
    private var fakeGps = false
    /**
     * Starts at -2 rather than the -1 sentinel, so the first read differs even when brightness is
     * unknown, and an event goes out.
     */
    private var brightness = -2
    /**
     * -1 means the maximum has not been read yet; getBrightnessPercent fills it on first use and
     * keeps it for later reads.
     */
    private var maxBrightness = -1

    // Emits whenever the brightness level or the mock location state has changed
    private fun observeLocationAndBrightness(context: Context) = flow {
        getBrightnessPercent(context).let {
            if (brightness != it) {
                brightness = it
                emit(Unit)
            }
        }
        // Skipped until setLocation has been called; since fakeGps starts false, only a mocked
        // location causes an emission on the first check.
        lastLocation?.let {
            val isMockLocation = mockLocationsChecker.isMockLocation(it)
            if (fakeGps != isMockLocation) {
                fakeGps = isMockLocation
                emit(Unit)
            }
        }
    }

    private fun getBrightnessPercent(context: Context): Int {
        val b = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, -1)
        if (maxBrightness == -1) {
            maxBrightness = getMaxScreenBrightness(context)
        }
        // Auto mode or a missing setting gives -1; otherwise the raw level is scaled to the
        // maximum, e.g. 128 of 255 gives 50.196, rounded to 50.
        return (if (isAutoBrightnessMode(context) || b == -1) null else b)
                ?.let { (it * 100.0 / maxBrightness).roundToInt() }
                ?: -1
    }

    /**
     * Calls getMaximumScreenBrightnessSetting on the PowerManager through reflection; a missing
     * service, any thrown error or a non-Int result leaves 255.
     */
    private fun getMaxScreenBrightness(context: Context): Int {
        var maxBrightness = 255 // default value
        val powerManager = ContextCompat.getSystemService(context, PowerManager::class.java)
        if (powerManager != null) {
            try {
                val powerManagerClass: Class<*> = powerManager.javaClass
                val maxBrightnessField = powerManagerClass.getDeclaredMethod("getMaximumScreenBrightnessSetting")
                if (maxBrightnessField != null) {
                    maxBrightnessField.isAccessible = true
                    val result = maxBrightnessField.invoke(powerManager)
                    if (result is Int) {
                        maxBrightness = result
                    }
                }
            } catch (ex: Throwable) {
                // reflection failed, keep the default value
            }
        }
        return maxBrightness
    }

    private fun buildNotificationSettings(context: Context): String? {
        val notificationManager = NotificationManagerCompat.from(context)
        val hasNotifications = notificationManager.areNotificationsEnabled()

        val map = mutableMapOf<String, Int>().apply {
            this["notificationsAll"] = hasNotifications.booleanToInt()
        }

        // Channel importances are added only while notifications are enabled, and a channel that
        // does not exist reports 0.
        if (hasNotifications) {
            map["ForegroundChannel"] = notificationManager.getChannelImportance("0")
            map["NotificationChannel"] = notificationManager.getChannelImportance("1")
            map["OrderOfferChannel"] = notificationManager.getChannelImportance("2")
            map["HeadsUpChannel"] = notificationManager.getChannelImportance("3")
        }

        // A serialisation failure yields null for the notifications parameter.
        return try {
            Gson().toJson(map)
        } catch (e: Throwable) {
            null
        }
    }

    private fun NotificationManagerCompat?.getChannelImportance(channelId: String): Int {
        return this?.getNotificationChannel(channelId)?.importance ?: 0
    }

    /**
     * Three results: true as soon as any network has a VPN transport, false when none has or when
     * an exception occurs, null when the connectivity service or its network list is unavailable.
     */
    private fun hasActiveVpn(context: Context): Boolean? {
        try {
            val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
            connectivityManager?.allNetworks?.let { networks ->
                networks.forEach { network ->
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) {
                        return true
                    }
                }
                return false
            }
            return null
        } catch (e: Exception) {
            return false
        }
    }

    private fun isAutoBrightnessMode(context: Context): Boolean {
        return Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
    }

    private fun sendDeviceInfo(context: Context) {
        // dev is 2 when BaseActivity.hasPermission passes for this context, otherwise 1.
        val dev = if (BaseActivity.hasPermission(context)) 2 else 1

        val params = EventParams.of("dev", dev)
                .withParam("notifications", buildNotificationSettings(context))
                .withParam("screen_brightness", brightness)
                .withParam("fake_gps", if (fakeGps) "1" else "0")
        // When the VPN state is unknown the vpn parameter is left out entirely.
        hasActiveVpn(context)?.let {
            params.withParam("vpn", if (it) "1" else "0")
        }

        analytics.logEventWithParams("DEVICE_INFO", params)
    }

    fun setLocation(location: Location) {
        lastLocation = location
    }

    /**
     * Each call launches a new collection in the injected scope and stores its job so stop can
     * cancel it.
     */
    fun start(context: Context) {
        val flow = observeLocationAndBrightness(context)
                .onEach {
                    sendDeviceInfo(context)
                }
                .emitPeriodically(TimeUnit.SECONDS.toMillis(1))

        scopeJob = flow.launchIn(scope)
    }

    fun stop() {
        scopeJob?.cancel()
        scopeJob = null
    }
}
