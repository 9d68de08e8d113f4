/*
 * Builds MemoryPasswordStore instances for injection: get() takes a CacheStore from its provider
 * and passes it to newStore, which just calls the constructor.
 */
package app.password

import javax.inject.Provider
import dagger.internal.Factory
import app.cache2.CacheStore

class MemoryPasswordStoreProvider(
    private val cacheStoreProvider: Provider<CacheStore>,
): Factory<MemoryPasswordStore> {
    /**
     * Returns a new store on each call, built over the CacheStore that the provider returns at
     * that moment.
     */
    override fun get(): MemoryPasswordStore {
        return newStore(cacheStoreProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(
            cacheStoreProvider: Provider<CacheStore>,
        ): MemoryPasswordStoreProvider {
            return MemoryPasswordStoreProvider(cacheStoreProvider)
        }

        fun newStore(
            cacheStore: CacheStore
        ): MemoryPasswordStore {
            return MemoryPasswordStore(cacheStore)
        }
    }
}
