/*
 * Dagger factory that builds a new FontScalePreference on each get and fetches a CacheStore from
 * its provider every time. create wraps a provider, while newInstance builds directly from a given
 * store.
 */
package app.fontscale

import javax.inject.Provider
import app.cache2.CacheStore
import dagger.internal.Factory

class FontScalePreferenceFactory(
  private val cacheStore: Provider<CacheStore>
) : Factory<FontScalePreference> {
  override fun get(): FontScalePreference = newInstance(cacheStore.get())

  companion object {
    @JvmStatic
    fun create(cacheStore: Provider<CacheStore>): FontScalePreferenceFactory =
        FontScalePreferenceFactory(cacheStore)

    fun newInstance(cacheStore: CacheStore): FontScalePreference = FontScalePreference(cacheStore)
  }
}
