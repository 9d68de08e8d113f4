package app.organization

import Ti.a_2
import app.cache2.CacheStore
import gh.d_2

class MemoryDisplayFlagCacheFactory(
    private val cacheStore: a_2<CacheStore>
) : d_2<MemoryDisplayFlagCache>
{
    companion object
    {
        @JvmStatic
        fun create(
            cacheStore: a_2<CacheStore>
        ) = MemoryDisplayFlagCacheFactory(cacheStore)

        fun createCache(
            cacheStore: CacheStore,
        ) = MemoryDisplayFlagCache(cacheStore = cacheStore)
    }

    /**
     * Each call builds a new cache instance, which looks up the named entry in the store.
     */
    override fun get(): MemoryDisplayFlagCache =
        createCache(cacheStore = cacheStore.get())
}
