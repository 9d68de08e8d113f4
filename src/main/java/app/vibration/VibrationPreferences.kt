/*
 * Reads and writes the vibrate flag in a preference store under one boolean key, defaulting to
 * true when nothing is stored.
 */
package app.vibration

import app.preferences.BooleanPrefAction
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore

class VibrationPreferences(
    private val preferencesStore: PreferenceMigrationStore,
) {

    /**
     * Built from the same key and the same default of true that getVibrate uses.
     */
    class VibrateKey : BooleanPrefAction("vibrate", vibrateKey, true)

    suspend fun getVibrate(): Boolean = preferencesStore.getBoolean(vibrateKey, true)
    suspend fun setVibrate(enabled: Boolean) {
        preferencesStore.putBoolean(vibrateKey, enabled)
    }

    companion object {
        private val vibrateKey = PreferenceKey.BooleanKey("vibrate")
    }
}
