/*
 * Supplies VibrationPreferences for dependency injection, resolving the preference store from its
 * provider.
 */
package app.vibration

import app.preferences.PreferenceMigrationStore
import javax.inject.Provider
import dagger.internal.Factory

class VibrationPreferencesProvider(
    private val preferencesStore: Provider<PreferenceMigrationStore>,
) : Factory<VibrationPreferences> {
    /**
     * The store is resolved only when get runs, not when this factory is constructed, and each
     * call returns a new VibrationPreferences.
     */
    override fun get(): VibrationPreferences =
        newInstance(
            preferencesStore = preferencesStore.get(),
        )

    companion object {
        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>): VibrationPreferencesProvider =
            VibrationPreferencesProvider(preferencesStore)

        // Builds directly from an already resolved store, bypassing the provider.
        fun newInstance(preferencesStore: PreferenceMigrationStore): VibrationPreferences =
            VibrationPreferences(preferencesStore)
    }
}
