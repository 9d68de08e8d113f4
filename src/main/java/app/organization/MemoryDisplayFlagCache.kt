/*
 * Holds the display flag in memory as a nullable Boolean in a single cache entry. Null is what the
 * fetcher and flow treat as "not yet loaded".
 */
package app.organization

import app.cache2.Cache
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class MemoryDisplayFlagCache(
    private val cacheStore: CacheStore,
)  : Cache<Boolean>
{
    /**
     * Resolved once at construction; flow, get and set all act on this one entry.
     */
    private val cacheEntry = cacheStore.getOrCreate<Boolean>(key = "display-organization-name")

    override fun flow(): Flow<Boolean?> = cacheEntry.flow()

    override fun get(): Boolean? = cacheEntry.get()

    override fun set(value: Boolean?)
    {
        cacheEntry.set(value)
    }
}
