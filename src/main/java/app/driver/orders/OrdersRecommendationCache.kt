/*
 * Keeps the latest recommendation in one keyed entry of a cache store, which can be read once or
 * observed as a flow.
 */
package app.driver.orders

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class OrdersRecommendationCache(private val store: CacheStore) : Cache2<OrdersRecommendation> {

    private val cache = store.getOrCreate<OrdersRecommendation>("orders-recommendation")

    override fun observe(): Flow<OrdersRecommendation?> = cache.observe()

    override fun get(): OrdersRecommendation? = cache.get()

    /**
     * Both setters write the same entry, and null is passed straight through.
     */
    override fun set(value: OrdersRecommendation?) = setRecommendation(value)

    fun setRecommendation(recommendation: OrdersRecommendation?) = cache.set(recommendation)

}
