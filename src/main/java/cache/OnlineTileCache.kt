package cache

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

/**
 * Every call is forwarded to the cache the store returns for "online-tile"; that lookup runs once,
 * when this instance is built.
 */
class OnlineTileCache(
    private val cacheStore: CacheStore,
) : Cache2<OnlineTile> by cacheStore.getOrCreate(key = "online-tile") {

    /** The names the tile classes give [set] and [asFlow]. */
    fun setTile(tile: OnlineTile?) = set(tile)

    fun getInfo(): Flow<OnlineTile?> = asFlow()
}
