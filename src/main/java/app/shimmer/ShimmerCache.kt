/*
 * Exposes one CacheStore entry as a nullable Boolean cache and passes observe, get and set
 * straight through to it.
 */
package app.shimmer

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class ShimmerCache(
    private val cacheStore: CacheStore
) : Cache2<Boolean?> {

    /**
     * The entry is fetched once, at construction.
     */
    private val cache = cacheStore.getOrCreate<Boolean?>("assigned-order-shimmer")

    override fun observe(): Flow<Boolean?> = cache.observe()

    override fun get(): Boolean? = cache.get()

    override fun set(value: Boolean?) {
        cache.set(value)
    }
}
