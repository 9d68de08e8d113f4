package cache

import app.cache2.Cache2
import app.cache2.CacheStore

/**
 * Every call is forwarded to the cache the store returns for "online-tile"; that lookup runs once,
 * when this instance is built.
 */
class OnlineTileCache(
    private val cacheStore: CacheStore,
) : Cache2<OnlineTile> by cacheStore.getOrCreate(cacheKey = "online-tile")
