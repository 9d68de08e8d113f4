/*
 * Builds a ThemeLocalRepository for dependency injection, taking the PreferenceMigrationStore from
 * the injected provider on each call.
 */
package app.providers.settings

import app.preferences.PreferenceMigrationStore
import dagger.internal.Factory
import javax.inject.Provider

class LocalThemeRepositoryProvider(private val preferencesStore: Provider<PreferenceMigrationStore>) :
    Factory<ThemeLocalRepository> {

    /**
     * Each call constructs a new repository, so callers do not share an instance through this
     * factory.
     */
    override fun get() = newInstance(preferencesStore.get())

    companion object {
        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>) =
            LocalThemeRepositoryProvider(preferencesStore)

        fun newInstance(preferencesStore: PreferenceMigrationStore) = ThemeLocalRepository(preferencesStore)
    }
}
