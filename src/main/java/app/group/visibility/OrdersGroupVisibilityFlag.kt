/*
 * Exposes the cache store's Boolean entry for the orders key as a Cache2 through delegation.
 */
package app.group.visibility

import app.cache2.Cache2
import app.cache2.CacheStore

class OrdersGroupVisibilityFlag(private val cacheStore: CacheStore) :

    Cache2<Boolean> by cacheStore.getOrCreate("empty-orders-group-items-visible")
