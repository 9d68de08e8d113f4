package cache

import app.cache2.CacheStore

class OnlineTileCacheProvider(
    private val cacheStore: Ti.a_2<CacheStore>,
) : gh.d_2<OnlineTileCache> {

    /**
     * Each call fetches the store again and builds a new OnlineTileCache, so no instance is reused
     * between calls.
     */
    override fun get(): OnlineTileCache {
        val cacheStore = this.cacheStore.get()
        return createTileCache(cacheStore)
    }

    companion object {
        @JvmStatic
        fun create(cacheStore: Ti.a_2<CacheStore>): OnlineTileCacheProvider {
            return OnlineTileCacheProvider(cacheStore)
        }

        fun createTileCache(cacheStore: CacheStore): OnlineTileCache {
            return OnlineTileCache(cacheStore)
        }
    }
}
