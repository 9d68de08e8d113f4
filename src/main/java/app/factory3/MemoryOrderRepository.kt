/*
 * Keeps the set of requested orders in one cache entry named "requested-orders" from the given
 * CacheStore. observe, get and set delegate to that entry, and set forwards to saveOrders, so both
 * write paths reach it.
 */
package app.factory3

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class MemoryOrderRepository(private val cacheStore: CacheStore) : Cache2<Set<RequestedOrder>> {

    private val requestedOrdersStore = cacheStore.getOrCreate<Set<RequestedOrder>>("requested-orders")

    override fun observe(): Flow<Set<RequestedOrder>?> = requestedOrdersStore.observe()

    override fun get(): Set<RequestedOrder>? = requestedOrdersStore.get()

    fun saveOrders(orders: Set<RequestedOrder>?) {
        requestedOrdersStore.set(orders)
    }

    override fun set(value: Set<RequestedOrder>?) {
        saveOrders(value)
    }
}
