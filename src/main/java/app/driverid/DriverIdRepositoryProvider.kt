/*
 * Builds DriverIdRepository instances for dependency injection; create wraps a
 * PreferenceMigrationStore provider.
 */
package app.driverid

import dagger.internal.Factory
import javax.inject.Provider
import app.preferences.PreferenceMigrationStore

class DriverIdRepositoryProvider(
    private val preferencesStore: Provider<PreferenceMigrationStore>
) : Factory<DriverIdRepository> {
    /**
     * Each call asks the provider for a store and builds a new repository around it, so this
     * factory never hands out the same repository twice.
     */
    override fun get(): DriverIdRepository {
        return newInstance(preferencesStore.get())
    }

    companion object {
        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>): DriverIdRepositoryProvider {
            return DriverIdRepositoryProvider(preferencesStore)
        }

        fun newInstance(preferencesStore: PreferenceMigrationStore): DriverIdRepository {
            return DriverIdRepository(preferencesStore)
        }
    }
}
