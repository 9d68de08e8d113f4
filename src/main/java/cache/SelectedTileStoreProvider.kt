/*
 * Dagger factory for SelectedTileStore. The static create method keeps the Provider. Each get()
 * call resolves it and builds a new store through createStore.
 */
package cache

import app.preferences.PreferenceMigrationStore
import dagger.internal.Factory
import javax.inject.Provider

class SelectedTileStoreProvider(
    private val preferencesStore: Provider<PreferenceMigrationStore>
) : Factory<SelectedTileStore> {

    /**
     * Resolves the Provider and builds a new store each time it is called.
     */
    override fun get(): SelectedTileStore = createStore(preferencesStore.get())

    companion object {

        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>) =
            SelectedTileStoreProvider(preferencesStore)

        fun createStore(preferencesStore: PreferenceMigrationStore) =
            SelectedTileStore(preferencesStore)
    }
}
