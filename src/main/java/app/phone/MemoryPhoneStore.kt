package app.phone

import app.cache2.Cache2
import app.cache2.CacheStore

/**
 * Cache to hold the phone in memory.
 *
 * @property cacheStore The [CacheStore] to use when creating caches.
 */
class MemoryPhoneStore(
    private val cacheStore: CacheStore,
) : Cache2<String?> by cacheStore.createCache("phone")
