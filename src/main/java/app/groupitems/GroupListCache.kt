/*
 * Group list cache that delegates everything to the store's "group-list" entry.
 */
package app.groupitems

import app.cache2.Cache
import app.cache2.CacheStore

class GroupListCache(
    private val cacheStore: CacheStore,
) : Cache<List<OrderGroup>> by cacheStore.getOrCreate("group-list")
