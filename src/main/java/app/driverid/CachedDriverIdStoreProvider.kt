/*
 * Builds CachedDriverIdStore instances for dependency injection: create wraps a CacheStore
 * provider, and each get call takes a store from it and passes it to newInstance.
 */
package app.driverid

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

class CachedDriverIdStoreProvider(
    private val cacheStore: Provider<CacheStore>
) : Factory<CachedDriverIdStore> {
    override fun get(): CachedDriverIdStore {
        return newInstance(cacheStore.get())
    }

    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): CachedDriverIdStoreProvider {
            return CachedDriverIdStoreProvider(cacheStore)
        }

        /**
         * Builds directly from a ready CacheStore, with no provider involved.
         */
        fun newInstance(cacheStore: CacheStore): CachedDriverIdStore {
            return CachedDriverIdStore(cacheStore)
        }
    }
}
