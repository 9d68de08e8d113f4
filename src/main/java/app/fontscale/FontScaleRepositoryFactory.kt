/*
 * Dagger factory producing a new FontScaleRepository per get call, pulling a
 * PreferenceMigrationStore from its provider each time. The static create wraps a provider in this
 * factory, and newInstance skips providers and builds from a given store.
 */
package app.fontscale

import javax.inject.Provider
import app.preferences.PreferenceMigrationStore
import dagger.internal.Factory

class FontScaleRepositoryFactory(
  private val preferencesStore: Provider<PreferenceMigrationStore>
) : Factory<FontScaleRepository> {
  override fun get(): FontScaleRepository = newInstance(preferencesStore.get())

  companion object {
    @JvmStatic
    fun create(preferencesStore: Provider<PreferenceMigrationStore>):
        FontScaleRepositoryFactory = FontScaleRepositoryFactory(preferencesStore)

    fun newInstance(preferencesStore: PreferenceMigrationStore): FontScaleRepository =
        FontScaleRepository(preferencesStore)
  }
}
