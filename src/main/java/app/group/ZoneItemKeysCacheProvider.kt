/*
 * Dagger factory that returns a new ZoneItemKeysCache on each get(), built from whatever
 * CacheStore its provider gives at that call. create wraps the provider, and createCache builds
 * directly from a store.
 */
package app.group

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

class ZoneItemKeysCacheProvider internal constructor(
    private val cacheStore: Provider<CacheStore>
) : Factory<ZoneItemKeysCache> {

    override fun get(): ZoneItemKeysCache {
        return createCache(cacheStore.get())
    }

    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): ZoneItemKeysCacheProvider {
            return ZoneItemKeysCacheProvider(cacheStore)
        }

        fun createCache(cacheStore: CacheStore): ZoneItemKeysCache {
            return ZoneItemKeysCache(cacheStore)
        }
    }
}
