package app.groupitems

import app.cache2.CacheStore
import gh.d_2
import Ti.a_2

internal class GroupListCacheProvider(
    private val cacheStore: a_2<CacheStore>
) : d_2<GroupListCache> {
    /**
     * Calls get() on the held reference each time and returns a new GroupListCache.
     */
    override fun get(): GroupListCache = createCache(cacheStore.get())

    companion object {
        @JvmStatic
        fun create(cacheStore: a_2<CacheStore>): GroupListCacheProvider = GroupListCacheProvider(cacheStore)

        // Builds the cache directly from a store.
        fun createCache(cacheStore: CacheStore): GroupListCache = GroupListCache(cacheStore)
    }
}
