/*
 * Builds CallsignPreferences for injection: get() resolves the PreferenceMigrationStore from its
 * Provider and hands it to createPreferences, so each call yields a new instance.
 */
package app.callsign

import app.preferences.PreferenceMigrationStore
import javax.inject.Provider

class CallsignPreferencesProvider(
    private val preferencesStore: @JvmSuppressWildcards Provider<PreferenceMigrationStore>
) : @JvmSuppressWildcards dagger.internal.Factory<CallsignPreferences> {

    companion object Factory {
        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>) =
            CallsignPreferencesProvider(preferencesStore)

        fun createPreferences(preferencesStore: PreferenceMigrationStore): CallsignPreferences {
            return CallsignPreferences(preferencesStore) }
    }
    override fun get(): CallsignPreferences =Factory.createPreferences(
        preferencesStore = preferencesStore.get(),
    )
}
