/*
 * Exposes the store entry named "orders-group-item-keys" as a Cache2 of item-key lists, passing
 * flow, get and set straight through to it.
 */
package app.group

import app.cache2.Cache2
import app.cache2.CacheStore
import app.groupitems.OrderGroup
import kotlinx.coroutines.flow.Flow

class OrderGroupItemKeysCache(private val cacheStore: CacheStore) : Cache2<List<OrderGroup.ItemKey>> {
    /**
     * The entry is looked up once, at construction, and kept for the instance's lifetime.
     */
    private val cache = cacheStore.getOrCreate<List<OrderGroup.ItemKey>>("orders-group-item-keys")

    override fun flow(): Flow<List<OrderGroup.ItemKey>?> {
        return cache.flow()
    }

    override fun get(): List<OrderGroup.ItemKey>? {
        return cache.get()
    }

    /**
     * Takes null as well as a list, and set delegates here, so both paths write the same entry.
     */
    fun setItemKeys(keys: List<OrderGroup.ItemKey>?) {
        cache.set(keys)
    }

    override fun set(value: List<OrderGroup.ItemKey>?) {
        setItemKeys(value)
    }

}
