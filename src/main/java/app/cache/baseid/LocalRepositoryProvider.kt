package app.cache.baseid

import app.preferences.PreferenceMigrationStore

public class LocalRepositoryProvider(
  private val provider: Ti.a_2<PreferenceMigrationStore>,
) : gh.d_2<BaseIdLocalRepository> {
  /**
   * Each get() builds a new BaseIdLocalRepository over the store the provider returns at that
   * moment.
   */
  override fun `get`(): BaseIdLocalRepository = createLocalRepository(provider.`get`())

  public companion object {
    @JvmStatic
    public fun create(provider: Ti.a_2<PreferenceMigrationStore>): LocalRepositoryProvider =
        LocalRepositoryProvider(provider)

    public fun createLocalRepository(preferencesStore: PreferenceMigrationStore):
        BaseIdLocalRepository = BaseIdLocalRepository(preferencesStore)
  }
}
