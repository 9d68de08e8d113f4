/*
 * Drives a runtime request for one permission from an Activity, remembering in private preferences
 * whether it was asked before. The first request shows the system dialog, and later ones open the
 * app's settings screen because the stored flag is then set. Each branch logs a request event
 * before acting.
 */
package permission.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.Settings
import permissions.PermissionUtils

class PermissionRequester(
	private val activity: Activity,
	private val analytics: PermissionAnalytics,
	private val requestCode: Int,
	private val permission: String
) {

	private val preferences: SharedPreferences = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE)
	/**
	 * The key includes the permission, so requesters for different permissions keep separate
	 * flags.
	 */
	private val grantedKey: String = permission + """\_permission_checked"""

	private fun openAppSettings(requestCode: Int) {
		val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
		val uri = Uri.fromParts("package", activity.packageName, null)
		intent.data = uri
		activity.startActivityForResult(intent, requestCode)
	}

	fun isPermissionGranted(): Boolean {
		val checked = preferences.getBoolean(grantedKey, false)
		val granted = PermissionUtils.checkPermission(activity, permission)
		// Needs both the stored flag and the live check, so a granted permission that was never
		// requested here reads as false.
		return checked && granted
	}

	fun requestPermission() {
		if (preferences.getBoolean(grantedKey, false)) {
			analytics.requestAccess(permission, false)
			openAppSettings(requestCode)
		} else {
			analytics.requestAccess(permission, true)
			PermissionUtils.requestPermission(activity, permission, requestCode)
		}
		// Runs after either branch, so the next call goes to the settings screen.
		markChecked()
	}

	fun markChecked() {
		preferences.edit()?.putBoolean(grantedKey, true)?.apply()
	}
}
