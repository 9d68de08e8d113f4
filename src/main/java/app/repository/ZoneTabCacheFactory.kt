/*
 * Injection factory for the tab cache. Each get call takes a store from the provider and wraps it
 * in a new cache; create only stores the provider.
 */
package app.repository

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

class ZoneTabCacheFactory(
    private val cacheStore: Provider<CacheStore>
) : Factory<ZoneTabCache> {

  override fun get(): ZoneTabCache = newInstance(cacheStore.get())

  companion object {
    @JvmStatic
    fun create(cacheStore: Provider<CacheStore>): ZoneTabCacheFactory = ZoneTabCacheFactory(cacheStore)

    fun newInstance(cacheStore: CacheStore): ZoneTabCache = ZoneTabCache(cacheStore)
  }
}
