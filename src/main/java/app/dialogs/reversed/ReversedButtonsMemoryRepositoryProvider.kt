/*
 * Provides ReversedButtonsMemoryRepository for dependency injection. create builds this provider
 * from a CacheStore provider, and createRepository builds a repository directly from a ready
 * store.
 */
package app.dialogs.reversed

import app.cache2.CacheStore
import javax.inject.Provider

class ReversedButtonsMemoryRepositoryProvider(
    private val cacheStore: Provider<CacheStore>
) : Provider<ReversedButtonsMemoryRepository> {

    companion object {

        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): ReversedButtonsMemoryRepositoryProvider {
            return ReversedButtonsMemoryRepositoryProvider(cacheStore)
        }

        fun createRepository(cacheStore: CacheStore): ReversedButtonsMemoryRepository {
            return ReversedButtonsMemoryRepository(cacheStore)
        }
    }

    /**
     * Builds a new repository on every call. Each repository looks up its cache under the same
     * fixed name in whatever store the provider returns.
     */
    override fun get(): ReversedButtonsMemoryRepository {
        return createRepository(cacheStore = cacheStore.get())
    }

}
