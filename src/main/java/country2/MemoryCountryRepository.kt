/*
 * Delegates every Cache operation to the store's cache named "current-country", obtained once when
 * the object is constructed.
 */
package country2

import app.cache2.Cache
import app.cache2.CacheStore
import app.model.Country

class MemoryCountryRepository(
    private val cacheStore: CacheStore,
) : Cache<Country> by cacheStore.getOrCreateCache("current-country")
