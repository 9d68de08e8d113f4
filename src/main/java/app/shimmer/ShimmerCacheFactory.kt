/*
 * Supplies ShimmerCache instances for injection. get() resolves the CacheStore provider and passes
 * the store to createCache, which calls the constructor.
 */
package app.shimmer

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

class ShimmerCacheFactory(
    private val cacheStore: Provider<CacheStore>
) : Factory<ShimmerCache> {
    /**
     * A new ShimmerCache is built on every call, and each one is built over the same cache key.
     */
    override fun get(): ShimmerCache {
        return createCache(
            this.cacheStore.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): ShimmerCacheFactory {
            return ShimmerCacheFactory(cacheStore)
        }

        fun createCache(cacheStore: CacheStore): ShimmerCache {
            return ShimmerCache(cacheStore)
        }
    }
}
