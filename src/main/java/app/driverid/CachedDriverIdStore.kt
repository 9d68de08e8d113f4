/*
 * Exposes the cache entry named "driver-id" from the given CacheStore as a nullable Int cache,
 * forwarding flow, get and set to it unchanged.
 */
package app.driverid

import kotlinx.coroutines.flow.Flow
import app.cache2.Cache2
import app.cache2.CacheStore

class CachedDriverIdStore(
    private val cacheStore: CacheStore
) : Cache2<Int?> {
    private val driverIdCache: Cache2<Int?> = cacheStore.getOrCreate("driver-id")
    
    override fun flow(): Flow<Int?> = driverIdCache.flow()
    
    override fun get(): Int? = driverIdCache.get()
    
    override fun set(driverId: Int?) {
        driverIdCache.set(driverId)
    }
}
