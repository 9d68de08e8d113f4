/*
 * Logs the driver out after the app has stayed in the background with location turned off. A
 * process lifecycle observer and a receiver for location provider changes both drive one coroutine
 * countdown. Moving to the background or losing location starts the countdown. Returning to the
 * foreground or regaining location cancels it and removes the warning. The countdown reads two
 * timeouts from a system parameter, shows a warning notification, then ends the session; lifecycle
 * and location events are only seen between startMonitoring and stopMonitoring.
 */
package com.priravik.driver.feature.inactive

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import analytics.EventTracker
import app.driver2.LocaleContextHelper
import app.driver2.SessionController
import app.intent.BitFlags
import app.intent.createIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import location.isLocationEnabledCompat
import app.memory.SystemParameterSource
import app.resources3.StringIds
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.priravik.driver.feature.notifications.NotificationHelper
import com.priravik.driver.ui.activities.MainActivity
import java.util.concurrent.TimeUnit

/**
 * Delegating CoroutineScope to the injected scope makes the countdown's launch run in that scope,
 * so cancelling the scope also cancels a pending logout.
 */
class InactivityMonitor(
    appContext: Context,
    private val scope: CoroutineScope,
    private val logoutHolder: SessionController,
    private val analytics: EventTracker,
    private val getSystemParameter: SystemParameterSource
) : CoroutineScope by scope {

    private class UserActivityTypeToken : TypeToken<UserActivity>()

    /**
     * Mirrors the JSON in the user_activity parameter, with both timeouts in minutes:
     * {"isEnabled":1,"timeout_active":10,"timeout_inactive":5} warns after 10 minutes and logs out
     * 5 minutes later, 15 minutes in all.
     */
    private data class UserActivity(
        @SerializedName("isEnabled") private var _isEnabled: Int,
        @SerializedName("timeout_active") val timeoutActive: Long,
        @SerializedName("timeout_inactive") val timeoutInActive: Long
    ) {
        /**
         * Only the value 1 enables the feature; 0 or any other number disables it.
         */
        val isEnabled: Boolean
            get() = _isEnabled == 1
    }

    private val context: Context
    private val notifications: NotificationHelper
    /**
     * True while the process is in the foreground; startLogoutTimer does nothing then.
     */
    private var started = false
    private var receiverRegistered = false
    /**
     * Set by startLogoutTimer and cleared only by cancelTimer; while it is set, no second
     * countdown starts.
     */
    private var logoutTimer: Job? = null
    /**
     * Cleared once the warning is shown and set again when the app comes back to the foreground.
     * While it is cleared, startLogoutTimer returns early.
     */
    private var canNotify = true
    /**
     * Fetched on first use; if the service is unavailable the manager is null and location counts
     * as disabled.
     */
    private val locationManagerLazy = lazy<LocationManager?> {
        ContextCompat.getSystemService(context, LocationManager::class.java)
    }
    private val locationManager by locationManagerLazy

    init {
        val appContext = appContext
        context = appContext
        val notifications = NotificationHelper(appContext)
        this.notifications = notifications
    }

    fun startMonitoring() {
        registerLifecycleObserver()
        registerLocationReceiver()
    }

    fun stopMonitoring() {
        cancelTimer()
        cancelNotification()
        unregisterLifecycleObserver()
        unregisterLocationReceiver()
    }

    /**
     * Unlike stopMonitoring, this keeps the observer and receiver, so the next move to the
     * background or provider change can start a new countdown.
     */
    fun suspendMonitoring() {
        cancelTimer()
        cancelNotification()
    }

    /**
     * Goes through the same guards, so it does nothing while in the foreground, while location is
     * on, while a timer exists, or after a warning until the next foreground.
     */
    fun scheduleLogout() {
        startLogoutTimer()
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {

        // Returning to the foreground re-arms the warning and drops any countdown or notification
        // already pending.
        override fun onStart(owner: LifecycleOwner) {
            started = true
            canNotify = true
            cancelTimer()
            cancelNotification()
        }

        override fun onStop(owner: LifecycleOwner) {
            // Clearing started first lets startLogoutTimer pass its foreground check.
            started = false
            startLogoutTimer()
        }
    }

    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            intent ?: return
            // Any provider change re-checks the current location state rather than reading the
            // intent: location on cancels, location off may start a countdown.
            if (isLocationEnabled) {
                cancelTimer()
                cancelNotification()
            } else {
                startLogoutTimer()
            }
        }
    }

    /**
     * Notification strings are read through a localized context rather than the raw application
     * context.
     */
    private fun getActivityContext() = LocaleContextHelper.createLocalizedContext(context)

    private val userActivity: UserActivity?
        get() {
            // A missing parameter gives null, and runCatching turns malformed JSON into null;
            // either way the countdown coroutine ends without warning.
            val str = getSystemParameter.get("user_activity")?.value
                ?: return null

            return runCatching {
                val typeToken = UserActivityTypeToken().type

                Gson().fromJson<UserActivity>(str, typeToken)
            }.getOrNull()
        }

    private val isLocationEnabled: Boolean
        get() = locationManager?.isLocationEnabledCompat() == true

    private fun cancelTimer() {
        logoutTimer?.cancel()
        logoutTimer = null
    }

    private fun cancelNotification() {
        notifications.cancelNotification(1234)
    }

    private fun registerLocationReceiver() {
        if (receiverRegistered) {
            return
        }
        receiverRegistered = true
        ContextCompat.registerReceiver(
            context,
            locationReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * The flag check keeps unregisterReceiver from being called for a receiver that is not
     * registered, which would throw.
     */
    private fun unregisterLocationReceiver() {
        if (!receiverRegistered) {
            return
        }
        receiverRegistered = false
        context.unregisterReceiver(locationReceiver)
    }

    private fun unregisterLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * Posts once per background period: clearing canNotify here also blocks new countdowns until
     * onStart sets it again.
     */
    private fun showInactiveNotification() {
        if (!canNotify) {
            return
        }

        canNotify = false

        analytics.logEvent("wInactive")

        val actions = mutableListOf<NotificationCompat.Action>()

        val appName = getActivityContext().getString(StringIds.appName)
        val subtext = getActivityContext().getString(StringIds.inactiveNotificationText, appName)

        actions += NotificationCompat.Action(
            0,
            getActivityContext().getString(StringIds.closeAppAction),
            TerminateAppActionHandler.createPendingIntent(context)
        )

        // The open action starts MainActivity with the from_in_active extra set to true.
        actions += NotificationCompat.Action(
            0,
            getActivityContext().getString(StringIds.openAppAction, appName),
            PendingIntent.getActivity(
                context,
                0,
                createIntent("from_in_active" to true).apply {
                    setClass(context, MainActivity::class.java)
                },
                BitFlags.defaultFlags()
            )
        )

        // Id 1234 is the same id that cancelNotification and TerminateAppActionHandler remove.
        notifications.showNotification(
            1234,
            "4",
            appName,
            subtext,
            actions = actions,
            priority = -1
        )
    }

    private fun startLogoutTimer() {
        // A countdown starts only when the app is in the background, location is off, no timer
        // exists, and no warning has been shown since the last foreground.
        if (started || isLocationEnabled || logoutTimer != null || !canNotify) {
            return
        }

        // Warn after the active timeout, then log out once the inactive timeout also passes.
        logoutTimer = launch {
            val info = userActivity
            if (info == null || !info.isEnabled) {
                return@launch
            }

            delay(TimeUnit.MINUTES.toMillis(info.timeoutActive))
            showInactiveNotification()
            delay(TimeUnit.MINUTES.toMillis(info.timeoutInActive))
            cancelNotification()
            analytics.logEvent("wInactiveNo")
            // Reached only if nothing cancels the job during both delays; the notification's close
            // action uses the same exit reason.
            logoutHolder.exit(SessionController.ExitReason.CloseApp)
        }
    }
}
