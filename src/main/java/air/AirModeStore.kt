/*
 * Reads and writes one boolean flag through PreferencesManager, with both methods sharing the
 * single key held in the companion.
 */
package air

import app.storage.PreferencesManager

class AirModeStore(private val preferencesManager : PreferencesManager) {

    fun isAirModeEnabled() : Boolean {
        // Passes false as the default value.
        return preferencesManager.getBoolean(AIR_MODE_KEY, false)
    }

    fun setAirModeEnabled(enabled : Boolean) {
        preferencesManager.putBoolean(AIR_MODE_KEY, enabled)
    }

    companion object {
        private const val AIR_MODE_KEY = "air_mode_key"
    }
}
