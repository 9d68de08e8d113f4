/*
 * Dagger-style factory for VoiceCommandsPreferences. Each get pulls the store from its provider
 * and wraps it in a new instance, so callers never share one unless they keep it.
 */
package app.provider4

import app.preferences.PreferenceMigrationStore
import javax.inject.Provider
import dagger.internal.Factory

class VoiceCommandsPreferencesProvider(private val preferencesStore: Provider<PreferenceMigrationStore>) :
    Factory<VoiceCommandsPreferences> {
    override fun get(): VoiceCommandsPreferences = wrap(preferencesStore.get())

    companion object {
        // Static entry point that only stores the provider; the store is not fetched until get is
        // called.
        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>): VoiceCommandsPreferencesProvider = VoiceCommandsPreferencesProvider(
            preferencesStore = preferencesStore
        )

        fun wrap(preferencesStore: PreferenceMigrationStore): VoiceCommandsPreferences = VoiceCommandsPreferences(preferencesStore)
    }
}
