/*
 * Dagger factory for LocalSoundStreamRepository: get() takes a store from the provider and builds
 * a new repository on every call. The companion's create() wraps a provider, and newInstance
 * constructs a repository directly from a store.
 */
package app.provider3

import app.preferences.PreferenceMigrationStore
import dagger.internal.Factory
import javax.inject.Provider

public class LocalSoundStreamRepositoryFactory(
  private val preferencesStore: Provider<PreferenceMigrationStore>,
) : Factory<LocalSoundStreamRepository> {
  public override fun get(): LocalSoundStreamRepository =
      newLocalSoundStreamRepository(preferencesStore.get())

  public companion object {
    @JvmStatic
    public fun create(preferencesStore: Provider<PreferenceMigrationStore>):
        LocalSoundStreamRepositoryFactory = LocalSoundStreamRepositoryFactory(preferencesStore)

    @JvmName("newInstance")
    public fun newLocalSoundStreamRepository(preferencesStore: PreferenceMigrationStore):
        LocalSoundStreamRepository = LocalSoundStreamRepository(preferencesStore)
  }
}
