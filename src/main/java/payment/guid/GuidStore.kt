/*
 * Wraps one entry of the shared CacheStore, found or created under a fixed key, as a Cache2 of
 * GuidCache; set and saveGuid both write that entry, and observe and get read from it.
 */
package payment.guid

import kotlinx.coroutines.flow.Flow
import app.cache2.Cache2
import app.cache2.CacheStore

class GuidStore(private val cacheStore: CacheStore) : Cache2<GuidCache?> {

    private val guidStore = cacheStore.getOrCreate<GuidCache?>("replenish-guid")

    override fun observe(): Flow<GuidCache?> = guidStore.observe()

    override fun get(): GuidCache? {
        return guidStore.get()
    }

    fun saveGuid(guid: GuidCache?) {
        guidStore.set(guid)
    }

    override fun set(value: GuidCache?) {
        saveGuid(value)
    }
}
