/*
 * Factory whose product is a VoipRepository, built from a PreferenceMigrationStore. create stores
 * a Provider of that store. Each get() resolves the store and passes it to newInstance, which
 * constructs the repository.
 */
package app.network.builder

import app.preferences.PreferenceMigrationStore
import javax.inject.Provider
import dagger.internal.Factory

class PreferencesProvider(
    private val preferencesStore: Provider<PreferenceMigrationStore>
) : Factory<VoipRepository> {
    override fun get() = newInstance(preferencesStore.get())

    companion object {
        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>): PreferencesProvider {
            return PreferencesProvider(preferencesStore)
        }

        // The store is the constructor's only argument and is passed positionally.
        fun newInstance(preferencesStore: PreferenceMigrationStore): VoipRepository {
            return VoipRepository(preferencesStore)
        }
    }
}
