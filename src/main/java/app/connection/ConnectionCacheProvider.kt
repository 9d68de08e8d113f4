/*
 * A Dagger factory that builds a ConnectionCache from a provided CacheStore, through either get()
 * or the static helpers.
 */
package app.connection

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

class ConnectionCacheProvider(
    private val cacheStore: Provider<CacheStore>,
) : Factory<ConnectionCache> {
    /**
     * Each call resolves the provider and returns a fresh ConnectionCache. Nothing is reused
     * between calls.
     */
    override fun get(): ConnectionCache {
        return newInstance(cacheStore.get())
    }

    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): ConnectionCacheProvider {
            return ConnectionCacheProvider(cacheStore)
        }

        /**
         * Builds the cache directly, without going through a provider.
         */
        fun newInstance(cacheStore: CacheStore): ConnectionCache {
            return ConnectionCache(cacheStore)
        }
    }
}
