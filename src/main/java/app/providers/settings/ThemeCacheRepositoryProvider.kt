/*
 * Builds a ThemeCacheRepository for dependency injection, taking the CacheStore from the injected
 * provider.
 */
package app.providers.settings

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

class ThemeCacheRepositoryProvider(private val cacheStore: Provider<CacheStore>) : Factory<ThemeCacheRepository> {
    /**
     * Each call builds a fresh repository, but all of them look up the same "app-theme" entry in
     * whatever store they receive.
     */
    override fun get() = newInstance(cacheStore.get())

    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>) = ThemeCacheRepositoryProvider(cacheStore)

        fun newInstance(cacheStore: CacheStore) = ThemeCacheRepository(cacheStore)
    }
}
