/*
 * Passes every get, set and observe call for visited orders to one cache named "visited-orders"
 * from the cache store, so the saver and the flow provider share its state.
 */
package app.visited.data

import app.cache2.Cache
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

internal class VisitedOrdersRepository(
    private val cacheStore: CacheStore
) : Cache<Set<VisitedOrder>> {

    private val visitedStore: Cache<Set<VisitedOrder>> = cacheStore.getOrCreate("visited-orders")

    override fun observe(): Flow<Set<VisitedOrder>?> {
        return visitedStore.observe()
    }

    override fun get(): Set<VisitedOrder>? {
        return visitedStore.get()
    }

    override fun set(value: Set<VisitedOrder>?) {
        visitedStore.set(value)
    }
}
