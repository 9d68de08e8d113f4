/*
 * Typed wrapper over the "system-parameters" entry of a CacheStore; reads, the flow and both
 * setters all go through that one entry.
 */
package app.memory

import kotlinx.coroutines.flow.Flow
import app.cache2.Cache2
import app.cache2.CacheStore

class SystemParametersCache(
    private val cacheStore: CacheStore,
) : Cache2<List<SystemParameter>?> {

    private val cacheEntry: Cache2<List<SystemParameter>?> =
        cacheStore.getOrCreate("system-parameters")

    override fun flow(): Flow<List<SystemParameter>?> = cacheEntry.flow()

    override fun get(): List<SystemParameter>? = cacheEntry.get()

    /**
     * Null is a storable value and reads back as an empty cache.
     */
    fun storeParameters(value: List<SystemParameter>?) {
        cacheEntry.set(value)
    }

    override fun set(value: List<SystemParameter>?) {
        storeParameters(value)
    }
}
