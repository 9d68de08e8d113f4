/*
 * Shows a settings screen with one row per app permission, each row giving a granted or denied
 * summary, and lets the user tap a row to request or review that permission. Rows are keyed by
 * permission name, so the same name links the row, the tap handler and the summary update. A tap
 * stores the permission in currentPermission, then either opens a system screen through
 * settingsLauncher or shows the runtime dialog through booleanPermissionLauncher. Both result
 * callbacks read currentPermission back to update the row. currentPermission is saved in the
 * instance state and restored in onCreatePreferences, so a result that arrives after the fragment
 * is recreated still finds its permission. onResume re-reads every permission, so changes made
 * outside the app appear when the screen returns.
 */
package app.permission.ui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import app.coroutines3.Scope
import app.coroutines3.createScope
import app.netinfo.DeviceApiCheck
import app.resources3.StringIds
import app.settings.PreferenceXmls
import app.systemnotification.NotificationStatusChecker
import app.ui.helpers.showSnackbar
import com.quararo.permission_wizard.Permission
import com.priravik.driver.ui.activities.BaseActivity
import kotlinx.coroutines.launch
import permission.flow.PermissionAnalytics
import permission.flow.PermissionRequester
import sound.SoundPreferencesFragment

internal class PermissionPreferenceFragment : SoundPreferencesFragment() {

    lateinit var systemNotificationManager: NotificationStatusChecker
    lateinit var permissionAnalytics: PermissionAnalytics
    /**
     * The scope is created and started when the fragment is constructed, so onSettingsResult can
     * launch into it at any later point.
     */
    private val coroutineScope: Scope = this.createScope().apply { start() }
    /**
     * Holds the permission whose request is in flight. It stays null until the first tap or a
     * state restore, and while it is null both result callbacks do nothing.
     */
    private var currentPermission: Permission? = null
    /**
     * The Activity Result API requires launchers to be registered before the fragment is started,
     * which is why they are field initializers rather than being created on click.
     */
    private val booleanPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onPermissionResult(it)
    }
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSettingsResult(it)
    }

    /**
     * The list is rebuilt on every call, and its order sets the row order. For example, a MIUI
     * device on API 33 or higher gets seven base entries, then the two MIUI entries, then
     * postNotifications.
     */
    private fun buildPermissionList(): List<Permission> {
        val list = mutableListOf(
            Permission.createFineLocation(),
            Permission.createCoarseLocation(),
            Permission.camera,
            Permission.readPhoneState,
            Permission.recordAudio,
            Permission.writeExternalStorage,
            Permission.bubblesOverlay
        )
        if (DeviceApiCheck.isMiui()) {
            list.add(Permission.miuiPopupWindow)
            list.add(Permission.miuiBackgroundStart)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(Permission.postNotifications)
        }
        return list
    }

    /**
     * Location, "10020" and overlay get the special summary strings, and every other name gets the
     * plain ones. For example, CAMERA granted gives grantedSummary, while ACCESS_FINE_LOCATION
     * denied gives deniedSpecialSummary.
     */
    private fun getPermissionSummary(isGranted: Boolean, permissionName: String): String {
        return if (isGranted) {
            when (permissionName) {
                Manifest.permission.ACCESS_FINE_LOCATION -> getString(StringIds.grantedSpecialSummary)
                Manifest.permission.ACCESS_COARSE_LOCATION -> getString(StringIds.grantedSpecialSummary)
                "10020" -> getString(StringIds.grantedSpecialSummary)
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> getString(StringIds.grantedSpecialSummary)
                else -> getString(StringIds.grantedSummary)
            }
        } else {
            when (permissionName) {
                Manifest.permission.ACCESS_FINE_LOCATION -> getString(StringIds.deniedSpecialSummary)
                Manifest.permission.ACCESS_COARSE_LOCATION -> getString(StringIds.deniedSpecialSummary)
                "10020" -> getString(StringIds.deniedSpecialSummary)
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> getString(StringIds.deniedSpecialSummary)
                else -> getString(StringIds.deniedSummary)
            }
        }
    }

    private fun addPreferences() {
        buildPermissionList().forEach { permission ->
            val preference = Preference(preferenceScreen.context).apply {
                // The key must equal permission.name, because updatePermissionState finds rows by
                // that key and onPreferenceTreeClick matches taps by it.
                key = permission.name
                title = when (permission.name) {
                    Manifest.permission.ACCESS_FINE_LOCATION -> getString(StringIds.fineLocationTitle)
                    Manifest.permission.ACCESS_COARSE_LOCATION -> getString(StringIds.coarseLocationTitle)
                    Manifest.permission.POST_NOTIFICATIONS -> getString(StringIds.notificationsTitle)
                    Manifest.permission.CAMERA -> getString(StringIds.cameraTitle)
                    Manifest.permission.READ_PHONE_STATE -> getString(StringIds.phoneStateTitle)
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> getString(StringIds.storageTitle)
                    "10020" -> getString(StringIds.popupWindowTitle)
                    "10021" -> getString(StringIds.backgroundStartTitle)
                    Manifest.permission.RECORD_AUDIO -> getString(StringIds.recordAudioTitle)
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> getString(StringIds.overlayTitle)
                    else -> permission.name
                }
                summary = getPermissionSummary(permission.isGranted(requireContext()), permission.name)
            }
            preferenceScreen.addPreference(preference)
        }
    }

    /**
     * If the intent cannot be launched (for example, no activity handles it), a snackbar is shown
     * and no analytics are sent. On success the request is logged with false, which separates it
     * from the runtime-dialog path that logs true.
     */
    private fun launchSystemSettings(permission: Permission) {
        runCatching {
            settingsLauncher.launch(permission.createIntent(requireContext()))
        }.onFailure {
            showSnackbar(getString(StringIds.actionFailedMessage))
        }.onSuccess {
            permissionAnalytics.requestAccess(permission.name, false)
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        val permission = currentPermission
        if (permission != null) {
            updatePermissionState(permission.name, isGranted)
        }
    }

    private fun updatePermissionState(permissionName: String, isGranted: Boolean) {
        // A name with no matching row skips the summary update, but the status refresh and
        // analytics below still run.
        preferenceScreen.findPreference<Preference>(permissionName)?.apply {
            summary = getPermissionSummary(isGranted, permissionName)
        }
        // Because onResume calls this for every listed permission, each resume refreshes the
        // notification status and reports an ok or no-access event per permission.
        systemNotificationManager.refreshStatus()
        if (isGranted) {
            permissionAnalytics.reportOkAccess(permissionName)
        } else {
            permissionAnalytics.reportNoAccess(permissionName)
        }
    }

    // Re-checks the current permission after returning from the settings screen.
    private fun onSettingsResult(result: ActivityResult) {
        // The progress indicator wraps checkGranted, so it stays visible while that check runs
        // inside the coroutine.
        coroutineScope.launch {
            val permissionlet = currentPermission ?: return@launch
            (requireActivity() as BaseActivity).setProgressVisible(true)
            updatePermissionState(permissionlet.name, permissionlet.checkGranted(requireContext()))
            (requireActivity() as BaseActivity).setProgressVisible(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reading every permission catches grants or revocations the user made in system
        // settings while this screen was hidden.
        buildPermissionList().forEach { permission ->
            updatePermissionState(permission.name, permission.isGranted(requireContext()))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The permission is written as a Parcelable under the key that onCreatePreferences reads
        // back.
        outState.putParcelable(BUNDLE_CURRENT_PERMISSION, currentPermission)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val buildPermissionList = buildPermissionList()
        // The tap is matched against a freshly built list, so only rows that buildPermissionList
        // would currently produce are handled. Any other key falls through to the failure
        // snackbar.
        val permission = buildPermissionList.firstOrNull { it.name == preference.key }
        if (permission != null) {
            currentPermission = permission
            // System permissions always go to their settings screen. Other permissions go there
            // only when already granted, and otherwise trigger the runtime dialog.
            if (permission is Permission.System) {
                launchSystemSettings(permission)
            } else {
                val permissionTracker = PermissionRequester(
                    requireActivity(),
                    permissionAnalytics,
                    0,
                    permission.name
                )
                if (permissionTracker.isPermissionGranted()) {
                    launchSystemSettings(permission)
                } else {
                    runCatching {
                        booleanPermissionLauncher.launch(permission.name)
                    }.onFailure {
                        showSnackbar(getString(StringIds.actionFailedMessage))
                    }.onSuccess {
                        // The permission is marked as checked only after the dialog launch
                        // succeeds.
                        permissionTracker.markChecked()
                        permissionAnalytics.requestAccess(permission.name, true)
                    }
                }
            }
        } else {
            showSnackbar(getString(StringIds.actionFailedMessage))
        }
        // Returning true consumes every click, including unmatched ones, so no default preference
        // handling runs.
        return true
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // currentPermission is restored before rows are built, so a pending result delivered after
        // recreation still updates the right row.
        savedInstanceState?.run {
            currentPermission = getParcelable(BUNDLE_CURRENT_PERMISSION)
        }
        // The XML screen is loaded first, and the permission rows are then appended after whatever
        // it declares.
        setPreferencesFromResource(PreferenceXmls.permissions, rootKey)
        addPreferences()
    }

    private companion object {
        const val BUNDLE_CURRENT_PERMISSION = "bundleCurrentPermission"
    }
}
