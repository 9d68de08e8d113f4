package app.fontscale

import Ti.a_2
import app.cache2.CacheStore
import gh.d_2

class FontScalePreferenceFactory(
  private val cacheStore: a_2<CacheStore>
) : d_2<FontScalePreference> {
  /**
   * Each call builds a new FontScalePreference over the current cache store.
   */
  override fun get(): FontScalePreference = newInstance(cacheStore.get())

  companion object {
    @JvmStatic
    fun create(cacheStore: a_2<CacheStore>): FontScalePreferenceFactory =
        FontScalePreferenceFactory(cacheStore)

    fun newInstance(cacheStore: CacheStore): FontScalePreference = FontScalePreference(cacheStore)
  }
}
