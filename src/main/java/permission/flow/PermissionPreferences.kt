/*
 * Reads and clears a per-permission don't-show-again flag in preferences, keyed by the permission
 * name plus a fixed suffix.
 */
package permission.flow

import app.storage.PreferencesManager
import com.quararo.permission_wizard.Permission

class PermissionPreferences(private val preferencesManager: PreferencesManager) {

	fun isDontShowAgain(permission: Permission): Boolean {
		// An unset key reads as true, so the flag counts as set until resetDontShowAgain writes
		// false.
		return preferencesManager.getBoolean(permission.name + KEY_DONT_SHOW_AGAIN, true)
	}

	fun resetDontShowAgain(permission: Permission) {
		preferencesManager.putBoolean(permission.name + KEY_DONT_SHOW_AGAIN, false)
	}


	companion object {
		private const val KEY_DONT_SHOW_AGAIN = "_dont_show_again"
	}
}
