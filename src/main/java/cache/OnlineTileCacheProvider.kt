/*
 * Supplies OnlineTileCache instances to the dependency-injection graph: get() takes a CacheStore
 * from the injected Provider and passes it to createTileCache, which builds a new OnlineTileCache
 * around it on every call.
 */
package cache

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

class OnlineTileCacheProvider(
    private val cacheStore: Provider<CacheStore>,
) : Factory<OnlineTileCache> {

    override fun get(): OnlineTileCache {
        val cacheStore = this.cacheStore.get()
        return createTileCache(cacheStore)
    }

    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): OnlineTileCacheProvider {
            return OnlineTileCacheProvider(cacheStore)
        }

        fun createTileCache(cacheStore: CacheStore): OnlineTileCache {
            return OnlineTileCache(cacheStore)
        }
    }
}
