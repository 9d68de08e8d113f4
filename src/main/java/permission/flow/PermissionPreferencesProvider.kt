/*
 * A Dagger factory producing PermissionPreferences; each get resolves the PreferencesManager
 * provider and wraps it in a new instance.
 */
package permission.flow

import app.storage.PreferencesManager
import javax.inject.Provider
import dagger.internal.Factory

class PermissionPreferencesProvider(
	private val preferencesManager: Provider<PreferencesManager>
) : Factory<PermissionPreferences> {
	override fun get(): PermissionPreferences {
		return createPreferences(preferencesManager.get())
	}

	companion object {

		/**
		 * JvmStatic exposes create as a static method for Java callers of the companion.
		 */
		@JvmStatic
		fun create(preferencesManager: Provider<PreferencesManager>): PermissionPreferencesProvider =
			PermissionPreferencesProvider(preferencesManager)

		/**
		 * Usable without Dagger when a manager is already at hand.
		 */
		fun createPreferences(preferencesManager: PreferencesManager): PermissionPreferences =
			PermissionPreferences(preferencesManager)
	}
}
