/*
 * Factory that builds an OrdersCompactCache around the CacheStore its Provider supplies; create()
 * builds the factory, and the static get() builds the cache directly.
 */
package app.orders2

import javax.inject.Provider
import app.cache2.CacheStore
import dagger.internal.Factory

/**
 * Binds the [OrdersCompactCache] instance
 */
internal class OrdersCompactCacheProvider(
    private val cacheStore: Provider<CacheStore>
) : Factory<OrdersCompactCache> {

    override fun get(): OrdersCompactCache {
        // Resolves the store on each call, and each call constructs a new cache wrapper.
        return Companion.get(cacheStore.get())
    }

    companion object {
        /**
         * Creates the factory
         */
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): OrdersCompactCacheProvider {
            return OrdersCompactCacheProvider(cacheStore)
        }

        fun get(cacheStore: CacheStore): OrdersCompactCache {
            return OrdersCompactCache(cacheStore)
        }
    }
}
