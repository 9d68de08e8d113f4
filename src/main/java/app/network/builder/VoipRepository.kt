/*
 * Persists the VoIP on/off flag in a PreferenceStore under one boolean key; reads default to
 * enabled when nothing is stored.
 */
package app.network.builder

import app.preferences.BooleanPrefAction
import app.preferences.PreferenceKey
import app.preferences.PreferenceStore

class VoipRepository(
    private val preferencesStore: PreferenceStore
) {
    class VoipPreferenceKey : BooleanPrefAction(
        "use_voip",
        VOIP_KEY,
        true
    )

    suspend fun readEnabled(): Boolean =
        preferencesStore.getBoolean(VOIP_KEY, true)

    suspend fun writeEnabled(enabled: Boolean) {
        preferencesStore.putBoolean(VOIP_KEY, enabled)
    }

    companion object {
        /**
         * Read and write share this key, so both touch the same stored entry.
         */
        private val VOIP_KEY = PreferenceKey.BooleanKey("use-voip")
    }
}
