/*
 * Injection factory for the tab preferences. create only stores the provider, so nothing is
 * resolved until get runs. get then takes a preference store from its provider and wraps it in a
 * new ZoneTabPreferences through newInstance.
 */
package app.repository

import app.preferences.PreferenceMigrationStore
import dagger.internal.Factory
import javax.inject.Provider

class ZoneTabPreferencesFactory(
    private val preferencesStore: Provider<PreferenceMigrationStore>
) : Factory<ZoneTabPreferences> {

  override fun get(): ZoneTabPreferences =
    newInstance(preferencesStore.get())

  companion object {
    @JvmStatic
    fun create(preferencesStore: Provider<PreferenceMigrationStore>): ZoneTabPreferencesFactory =
      ZoneTabPreferencesFactory(preferencesStore)

    fun newInstance(preferencesStore: PreferenceMigrationStore): ZoneTabPreferences =
      ZoneTabPreferences(preferencesStore)
  }
}
