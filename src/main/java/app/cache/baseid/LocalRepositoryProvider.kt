/*
 * Dagger factory for BaseIdLocalRepository: get() takes a PreferenceMigrationStore from the
 * provider and passes it to createLocalRepository, which constructs a new repository on each call.
 * create() only wraps the provider in a factory.
 */
package app.cache.baseid

import app.preferences.PreferenceMigrationStore
import javax.inject.Provider
import dagger.internal.Factory

public class LocalRepositoryProvider(
  private val provider: Provider<PreferenceMigrationStore>,
) : Factory<BaseIdLocalRepository> {
  override fun `get`(): BaseIdLocalRepository = createLocalRepository(provider.`get`())

  public companion object {
    @JvmStatic
    public fun create(provider: Provider<PreferenceMigrationStore>): LocalRepositoryProvider =
        LocalRepositoryProvider(provider)

    public fun createLocalRepository(preferencesStore: PreferenceMigrationStore):
        BaseIdLocalRepository = BaseIdLocalRepository(preferencesStore)
  }
}
