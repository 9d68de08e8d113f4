/*
 * Dagger factory that returns a new OrderGroupItemKeysCache on each get(), built from whatever
 * CacheStore its provider gives at that call. create wraps the provider, and createCache builds
 * directly from a store.
 */
package app.group

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

class OrderGroupItemKeysCacheProvider internal constructor(
    private val cacheStore: Provider<CacheStore>
) : Factory<OrderGroupItemKeysCache> {

    override fun get(): OrderGroupItemKeysCache {
        return createCache(cacheStore.get())
    }

    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): OrderGroupItemKeysCacheProvider =
            OrderGroupItemKeysCacheProvider(cacheStore)

        fun createCache(cacheStore: CacheStore): OrderGroupItemKeysCache =
            OrderGroupItemKeysCache(cacheStore)
    }
}
