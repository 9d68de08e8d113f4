/*
 * Exposes the cache store's Boolean entry for the zones key as a Cache2 through delegation.
 */
package app.group.visibility

import app.cache2.Cache2
import app.cache2.CacheStore

class ZonesGroupVisibilityFlag(private val cacheStore: CacheStore) :
    Cache2<Boolean> by cacheStore.getOrCreate("empty-zones-group-items-visible")
