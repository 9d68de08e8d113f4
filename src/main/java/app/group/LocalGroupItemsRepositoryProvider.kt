package app.group

import app.preferences.PreferenceMigrationStore

/**
 * Each get() wraps the provided store in a new repository that holds no other state.
 */
class LocalGroupItemsRepositoryProvider(
    preferencesStore: Ti.a_2<PreferenceMigrationStore>,
) : gh.d_2<LocalGroupItemsRepository> {
    private val preferencesStoreProvider = preferencesStore
    override fun get(): LocalGroupItemsRepository {
        return newInstance(preferencesStoreProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(preferencesStore: Ti.a_2<PreferenceMigrationStore>): LocalGroupItemsRepositoryProvider {
            return LocalGroupItemsRepositoryProvider(preferencesStore)
        }

        fun newInstance(preferencesStore: PreferenceMigrationStore): LocalGroupItemsRepository {
            return LocalGroupItemsRepository(preferencesStore)
        }
    }
}
