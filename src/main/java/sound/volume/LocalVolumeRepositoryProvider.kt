/*
 * Builds LocalVolumeRepository objects for a Dagger Factory: get resolves the store Provider on
 * each call and passes the store to createRepository, which constructs a new repository.
 */
package sound.volume

import dagger.internal.Factory
import javax.inject.Provider
import app.preferences.PreferenceMigrationStore

/**
 * Provider for [LocalVolumeRepository] instances.
 */
public class LocalVolumeRepositoryProvider(
  private val preferencesStore: Provider<PreferenceMigrationStore>
) : Factory<LocalVolumeRepository> {
    /**
     * Each call yields a new repository; no instance is cached here.
     */
    override fun get(): LocalVolumeRepository = createRepository(preferencesStore.get())

    public companion object {
        @JvmStatic
        public fun create(preferencesStore: Provider<PreferenceMigrationStore>): LocalVolumeRepositoryProvider = LocalVolumeRepositoryProvider(preferencesStore)

        public fun createRepository(preferencesStore: PreferenceMigrationStore): LocalVolumeRepository = LocalVolumeRepository(preferencesStore)
    }
}
