/*
 * A factory that builds a new cache around the provided store on each get call.
 */
package app.driver.orders

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

class OrdersRecommendationCacheProvider(private val cacheStore: Provider<CacheStore>) :
        Factory<OrdersRecommendationCache> {
    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>) = OrdersRecommendationCacheProvider(cacheStore)

        fun createCache(cacheStore: CacheStore) = OrdersRecommendationCache(cacheStore)
    }

    /**
     * The store is read from the provider on each call, not when the factory is made.
     */
    override fun get() = createCache(cacheStore.get())
}
