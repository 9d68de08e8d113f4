/*
 * Keeps the launch button's visibility as one boolean preference that can be read once or observed
 * as a flow. Both reads default to true, so the button shows until it is hidden. Reset writes true
 * back rather than removing the key.
 */
package app.launch

import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import kotlinx.coroutines.flow.Flow

class LaunchButtonRepository(
    private val preferencesStore: PreferenceMigrationStore
) {

    suspend fun showLaunchButton(): Boolean {
        return preferencesStore.getBoolean(launchButtonKey, default = true)
    }

    suspend fun hideLaunchButton() {
        preferencesStore.putBoolean(launchButtonKey, value = false)
    }

    suspend fun resetLaunchButton() {
        preferencesStore.putBoolean(launchButtonKey, value = true)
    }

    fun observeLaunchButton(): Flow<Boolean> {
        return preferencesStore.observeBoolean(launchButtonKey, default = true)
    }

    companion object {
        private val launchButtonKey = PreferenceKey.BooleanKey("can-app-launch-button")
    }
}
