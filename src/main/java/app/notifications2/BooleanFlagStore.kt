/*
 * Stores per-type boolean flags in preferences; missing keys read false and setFlag only writes
 * true.
 */
package app.notifications2

import app.storage.PreferencesManager

class BooleanFlagStore(private val preferencesManager: PreferencesManager) {

    fun getFlag(type: String): Boolean = preferencesManager.getBoolean(type, false)

    fun setFlag(type: String) {
        preferencesManager.putBoolean(type, true)
    }

}
