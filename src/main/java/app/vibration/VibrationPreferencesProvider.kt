package app.vibration

import app.preferences.PreferenceMigrationStore

class VibrationPreferencesProvider(
    private val preferencesStore: Ti.a_2<PreferenceMigrationStore>,
) : gh.d_2<VibrationPreferences> {
    /**
     * Each call creates a new VibrationPreferences and fetches the store again.
     */
    override fun get(): VibrationPreferences =
        newInstance(
            preferencesStore = preferencesStore.get(),
        )

    companion object {
        @JvmStatic
        fun create(preferencesStore: Ti.a_2<PreferenceMigrationStore>): VibrationPreferencesProvider =
            VibrationPreferencesProvider(preferencesStore)

        // Builds directly from an already resolved store, for callers outside the provider path.
        fun newInstance(preferencesStore: PreferenceMigrationStore): VibrationPreferences =
            VibrationPreferences(preferencesStore)
    }
}
