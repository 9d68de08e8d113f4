/*
 * Holds the advertising ID in one CacheStore entry, and the Cache methods set, get and flow all
 * delegate to that entry.
 */
package advertising

import app.cache2.Cache
import app.cache2.CacheStore

class AdvertisingIdRepository(private val cacheStore: CacheStore) : Cache<String?> {

    /**
     * Obtained once, at construction, under the key advertising-id.
     */
    private val advertisingId = cacheStore.getOrCreate<String?>("advertising-id")

    fun setAdvertisingId(value: String?) {
        return advertisingId.set(value)
    }

    override fun set(value: String?) {
        return setAdvertisingId(value)
    }

    override fun get(): String? {
        return advertisingId.get()
    }

    override fun flow(): kotlinx.coroutines.flow.Flow<String?> {
        return advertisingId.flow()
    }
}
