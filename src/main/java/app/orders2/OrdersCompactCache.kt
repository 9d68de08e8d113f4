/*
 * Keeps the orders compact flag in memory by forwarding set, get and flow to one session cache.
 */
package app.orders2

import app.cache2.Cache2
import app.cache2.CacheStore

/**
 * Provides an in-memory access to the compaction of orders.
 */
class OrdersCompactCache(
    private val cacheStore: CacheStore
) : Cache2<Boolean> {
    /**
     * Taken from the store once, when the object is built.
     */
    private val cache: Cache2<Boolean> = cacheStore.sessionCache("orders-compact")

    override fun set(enableCompact: Boolean?) {
        cache.set(enableCompact)
    }

    override fun get(): Boolean? {
        return cache.get()
    }

    override fun flow() = cache.flow()
}
