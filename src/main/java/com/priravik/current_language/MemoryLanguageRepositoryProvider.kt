/*
 * Dagger factory that creates a new LanguageMemoryCache from the CacheStore provider on every
 * get(). The wrapper itself holds only the handle that the store returns for its key.
 */
package com.priravik.current_language

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

class MemoryLanguageRepositoryProvider(
    private val cacheStore: Provider<CacheStore>,
) : Factory<LanguageMemoryCache> {

    override fun get(): LanguageMemoryCache {
        return createCache(cacheStore.get())
    }

    companion object {
        /**
         * Only wraps the provider; the store is resolved later, in get().
         */
        @JvmStatic
        fun create(
            cacheStore: Provider<CacheStore>,
        ): MemoryLanguageRepositoryProvider {
            return MemoryLanguageRepositoryProvider(cacheStore)
        }

        fun createCache(
            cacheStore: CacheStore,
        ): LanguageMemoryCache {
            return LanguageMemoryCache(cacheStore)
        }
    }
}
