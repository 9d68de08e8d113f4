/*
 * Delegates Cache<DriverFullInfo> to the store's "driver-full-info" cache.
 */
package app.car.model

import app.cache2.Cache
import app.cache2.CacheStore

class CachedDriverInfo(
    private val cacheStore: CacheStore
) : Cache<DriverFullInfo> by cacheStore.cache("driver-full-info")
