/*
 * Dagger factory for SupportCache: get() resolves a FeedbackApi and builds a cache through
 * createCache, so each call returns a new, empty cache with its own state.
 */
package supportcache

import dagger.internal.Factory
import javax.inject.Provider
import api.remote.FeedbackApi

class SupportCacheProvider(
  private val supportApi: Provider<FeedbackApi>,
) : Factory<SupportCache> {
  override fun get(): SupportCache = createCache(
    supportApi = supportApi.get()
  )

  companion object {
    @JvmStatic
    fun create(supportApi: Provider<FeedbackApi>): SupportCacheProvider =
        SupportCacheProvider(
      supportApi = supportApi
    )

    fun createCache(supportApi: FeedbackApi): SupportCache = SupportCache(
      supportApi = supportApi
    )
  }
}
