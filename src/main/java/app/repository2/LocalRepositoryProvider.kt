/*
 * Builds KeepScreenOnLocalRepository instances for Dagger. create wraps the preferences-store
 * provider, and get asks it for a store on each call before handing it to newInstance.
 */
package app.repository2

import app.preferences.PreferenceMigrationStore
import dagger.internal.Factory
import javax.inject.Provider

public class LocalRepositoryProvider(
    private val preferencesStore: Provider<PreferenceMigrationStore>,
) : Factory<KeepScreenOnLocalRepository> {

  override fun get(): KeepScreenOnLocalRepository {
    return newInstance(
        preferencesStore = preferencesStore.get(),
    )
  }

  public companion object {
    @JvmStatic
    public fun create(
        preferencesStore: Provider<PreferenceMigrationStore>,
    ): LocalRepositoryProvider {
      return LocalRepositoryProvider(preferencesStore)
    }

    public fun newInstance(
        preferencesStore: PreferenceMigrationStore,
    ): KeepScreenOnLocalRepository {
      // Each call constructs a new repository; it does not reuse the repository from an earlier
      // call.
      return KeepScreenOnLocalRepository(preferencesStore)
    }
  }
}
