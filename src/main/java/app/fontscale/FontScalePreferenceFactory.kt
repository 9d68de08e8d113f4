package app.fontscale

import javax.inject.Provider
import app.cache2.CacheStore
import gh.d_2

class FontScalePreferenceFactory(
  private val cacheStore: Provider<CacheStore>
) : d_2<FontScalePreference> {
  /**
   * Each call builds a new FontScalePreference over the current cache store.
   */
  override fun get(): FontScalePreference = newInstance(cacheStore.get())

  companion object {
    @JvmStatic
    fun create(cacheStore: Provider<CacheStore>): FontScalePreferenceFactory =
        FontScalePreferenceFactory(cacheStore)

    fun newInstance(cacheStore: CacheStore): FontScalePreference = FontScalePreference(cacheStore)
  }
}
