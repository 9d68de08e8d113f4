/*
 * Supplies MemoryLoginCodeStore through the javax.inject Provider interface. Each get pulls a
 * cache store from the wrapped provider and builds a new store over it. The static create and
 * createStore helpers let Java callers build the provider, or a store directly.
 */
package app.logincode

import app.cache2.CacheStore
import javax.inject.Provider

class MemoryStoreProvider(
    private val cacheStore: javax.inject.Provider<CacheStore>
) : Provider<MemoryLoginCodeStore> {

    override fun get(): MemoryLoginCodeStore {
        return createStore(
            cacheStore = cacheStore.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            cacheStore: javax.inject.Provider<CacheStore>
        ): MemoryStoreProvider {
            return MemoryStoreProvider(cacheStore = cacheStore)
        }

        @JvmStatic
        fun createStore(
            cacheStore: CacheStore
        ): MemoryLoginCodeStore {
            return MemoryLoginCodeStore(
                cacheStore = cacheStore
            )
        }
    }
}
