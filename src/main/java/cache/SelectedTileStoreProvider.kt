package cache

import app.preferences.PreferenceMigrationStore
import gh.d_2
import javax.inject.Provider

/**
 * Each get() builds a new SelectedTileStore. create is static for Java callers, and createStore
 * takes an already-resolved store.
 */
class SelectedTileStoreProvider(
    private val preferencesStore: Provider<PreferenceMigrationStore>
) : d_2<SelectedTileStore> {

    override fun get(): SelectedTileStore = createStore(preferencesStore.get())

    companion object {

        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>) =
            SelectedTileStoreProvider(preferencesStore)

        fun createStore(preferencesStore: PreferenceMigrationStore) =
            SelectedTileStore(preferencesStore)
    }
}
