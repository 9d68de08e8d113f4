/*
 * Gathers device-state problems into a NotificationList and passes it to the session sync use
 * case; the problems are missing permissions, disabled location providers, a rejected last
 * location, disabled notifications and a missing push token. refreshStatus rebuilds the list when
 * the feature flag is on and stores it in a state flow. A collector started in the constructor
 * syncs the latest distinct list after one second without changes. That flow is the only state the
 * refresh and sync paths share.
 */
package app.systemnotification

import android.content.Context
import android.location.LocationManager
import androidx.core.app.NotificationManagerCompat
import app.PriravikApplication as MainApplication
import app.content.SystemNotificationEntity
import app.instructions2.NotificationList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.location4.LocationFilter
import app.push3.PushTokenManager
import app.settings4.SessionSyncUseCase
import com.quararo.permission_wizard.Permission
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import featureflags.SystemNotificationCenterFlag

class NotificationStatusChecker(
    private val appScope: CoroutineScope,
    private val context: Context,
    private val setSystemNotifications: SessionSyncUseCase,
    private val pushTokenManager: PushTokenManager,
    private val systemNotificationFeatureFlag: SystemNotificationCenterFlag,
    private val locationValidator: LocationFilter
) {
    /**
     * Starts as null: nothing is synced before the first refresh.
     */
    private val statusFlow = MutableStateFlow<NotificationList?>(null)

    /**
     * Launched once per instance in appScope; filterNotNull drops only the initial null, so an
     * empty list is still synced. Refreshes finishing at 0 ms and 400 ms yield one sync of the
     * second list near 1400 ms, and a repeat equal to the last synced list is skipped.
     */
    init {
        statusFlow
            .filterNotNull()
            .debounce(1000)
            .distinctUntilChanged()
            .onEach { status ->
                setSystemNotifications.syncSession(status)
            }.launchIn(appScope)
    }

    fun refreshStatus() {
        appScope.launch {
            // With the flag off the flow keeps its previous value, so nothing new is synced until
            // a later refresh runs with the flag on.
            if (systemNotificationFeatureFlag.isSystemNotificationCenterEnabled()) {
                statusFlow.value = collectStatus()
            }
        }
    }

    /**
     * Each failed check appends one entity in a fixed order, so the list follows the order of the
     * checks below and is empty when every check passes.
     */
    private suspend fun collectStatus(): NotificationList {
        val notifications = mutableListOf<SystemNotificationEntity>()

        // Check location permissions
        if (!Permission.createCoarseLocation().isGranted(context)) {
            notifications.add(SystemNotificationEntity.create("geo_device_access"))
        }

        // Check location providers
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The condition uses OR, so geo_device_off is added when either provider is off, for
        // example GPS on but network off.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            || !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ) {
            notifications.add(SystemNotificationEntity.create("geo_device_off"))
        }
        if (!locationValidator.isAccurate(MainApplication.lastLocation)) {
            notifications.add(SystemNotificationEntity.create("geo_device_stray"))
        }

        // Check notifications permission
        val notificationManager = NotificationManagerCompat.from(context)
        if (!notificationManager.areNotificationsEnabled()) {
            notifications.add(SystemNotificationEntity.create("device_push_access"))
        }

        // Check bubbles permission
        if (!Permission.bubblesOverlay.isGranted(context)) {
            notifications.add(SystemNotificationEntity.create("device_windows"))
        }

        // Check external storage permission
        if (!Permission.writeExternalStorage.isGranted(context)) {
            notifications.add(SystemNotificationEntity.create("device_file_access"))
        }

        // Check camera permission
        if (!Permission.camera.isGranted(context)) {
            notifications.add(SystemNotificationEntity.create("device_cam_access"))
        }

        // Check microphone permission
        if (!Permission.recordAudio.isGranted(context)) {
            notifications.add(SystemNotificationEntity.create("device_mic_access"))
        }

        // Check push token
        if (pushTokenManager.getToken() == null) {
            notifications.add(SystemNotificationEntity.create("device_push_token"))
        }

        return NotificationList(notifications)
    }

    companion object
}
