/*
 * Dagger factory for LocalHostsStore that takes the PreferenceMigrationStore from its provider on
 * every get call.
 */
package app.hosts

import app.preferences.PreferenceMigrationStore
import javax.inject.Provider
import dagger.internal.Factory

internal class LocalHostsStoreFactory(
    private val preferencesStore: Provider<PreferenceMigrationStore>
) : Factory<LocalHostsStore> {

    override fun get(): LocalHostsStore = newInstance(preferencesStore.get())

    companion object {
        // create wraps the provider, and newInstance builds the store directly from an existing
        // preference store.
        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>): LocalHostsStoreFactory =
            LocalHostsStoreFactory(preferencesStore)

        fun newInstance(preferencesStore: PreferenceMigrationStore): LocalHostsStore =
            LocalHostsStore(preferencesStore)
    }
}
