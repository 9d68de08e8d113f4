/*
 * Dagger factory that produces MemoryDisplayFlagCache from a provider of CacheStore.
 */
package app.organization

import javax.inject.Provider
import app.cache2.CacheStore
import dagger.internal.Factory

class MemoryDisplayFlagCacheFactory(
    private val cacheStore: Provider<CacheStore>
) : Factory<MemoryDisplayFlagCache>
{
    companion object
    {
        @JvmStatic
        fun create(
            cacheStore: Provider<CacheStore>
        ) = MemoryDisplayFlagCacheFactory(cacheStore)

        fun createCache(
            cacheStore: CacheStore,
        ) = MemoryDisplayFlagCache(cacheStore = cacheStore)
    }

    /**
     * Asks the provider for a store on each call and wraps it in a new cache object. That object
     * looks up its entry in the store by a fixed key.
     */
    override fun get(): MemoryDisplayFlagCache =
        createCache(cacheStore = cacheStore.get())
}
