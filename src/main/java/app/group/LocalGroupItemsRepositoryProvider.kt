/*
 * Dagger-style factory that builds a new LocalGroupItemsRepository from the preference store
 * provider each time get() is called.
 */
package app.group

import app.preferences.PreferenceMigrationStore
import javax.inject.Provider
import dagger.internal.Factory

class LocalGroupItemsRepositoryProvider(
    preferencesStore: Provider<PreferenceMigrationStore>,
) : Factory<LocalGroupItemsRepository> {
    private val preferencesStoreProvider = preferencesStore
    override fun get(): LocalGroupItemsRepository {
        return newInstance(preferencesStoreProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>): LocalGroupItemsRepositoryProvider {
            return LocalGroupItemsRepositoryProvider(preferencesStore)
        }

        fun newInstance(preferencesStore: PreferenceMigrationStore): LocalGroupItemsRepository {
            return LocalGroupItemsRepository(preferencesStore)
        }
    }
}
