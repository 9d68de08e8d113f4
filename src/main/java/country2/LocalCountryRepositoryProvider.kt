/*
 * Dagger factory that creates a new LocalCountryRepository per get() call around the
 * PreferenceStore its provider currently supplies.
 */
package country2

import app.preferences.PreferenceStore
import dagger.internal.Factory
import javax.inject.Provider

class LocalCountryRepositoryProvider(
    private val preferencesStore: Provider<PreferenceStore>,
) : Factory<LocalCountryRepository> {
    override fun get(): LocalCountryRepository = provideLocalCountryRepository(
        preferencesStore = preferencesStore.get()
    )

    companion object {
        // create only wraps the provider; the store is fetched lazily on each get().
        @JvmStatic
        fun create(
            preferencesStore: Provider<PreferenceStore>
        ): LocalCountryRepositoryProvider = LocalCountryRepositoryProvider(preferencesStore)

        // Direct construction path used by get(), also usable with a store already in hand.
        fun provideLocalCountryRepository(
            preferencesStore: PreferenceStore
        ): LocalCountryRepository = LocalCountryRepository(preferencesStore)
    }
}
