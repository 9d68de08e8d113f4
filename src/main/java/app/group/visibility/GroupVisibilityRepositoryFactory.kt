/*
 * Dagger factory for GroupVisibilityRepository. get() resolves the preference store from its
 * provider and hands it to createRepository. create only wraps that provider, so the store is not
 * resolved until get().
 */
package app.group.visibility

import app.preferences.PreferenceMigrationStore
import javax.inject.Provider
import dagger.internal.Factory

class GroupVisibilityRepositoryFactory(
    private val preferencesStore: Provider<PreferenceMigrationStore>
) : Factory<GroupVisibilityRepository> {

    override fun get(): GroupVisibilityRepository {
        // A new repository is built on each call, and this factory keeps no instance.
        return GroupVisibilityRepositoryFactory.createRepository(preferencesStore.get())
    }

    companion object {
        fun createRepository(preferencesStore: PreferenceMigrationStore): GroupVisibilityRepository {
            return GroupVisibilityRepository(preferencesStore)
        }

        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>): GroupVisibilityRepositoryFactory {
            return GroupVisibilityRepositoryFactory(preferencesStore)
        }
    }
}
