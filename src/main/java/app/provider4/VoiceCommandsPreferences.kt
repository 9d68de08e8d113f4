/*
 * Reads and writes the voice-commands flag in a preference store under one boolean key; an unset
 * key reads as true.
 */
package app.provider4

import app.preferences.BooleanPrefAction
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore

class VoiceCommandsPreferences(private val preferencesStore: PreferenceMigrationStore) {
    suspend fun readEnabled(): Boolean {
        return preferencesStore.getBoolean(enabledKey, true)
    }

    suspend fun writeEnabled(enabled: Boolean) {
        preferencesStore.putBoolean(enabledKey, enabled)
    }

    /**
     * Registers the same key and the same true default under the "voice_commands" identifier.
     */
    class VoiceCommandsSetting : BooleanPrefAction(
        "voice_commands",
        enabledKey,
        true
    )

    companion object {
        private val enabledKey = PreferenceKey.BooleanKey("enabled_voice")
    }
}
