/*
 * Dagger-style factory for CachedGroupItemsRepository: it holds providers for both dependencies
 * and resolves them only when an instance is built.
 */
package app.group

import javax.inject.Provider
import dagger.internal.Factory

class CachedGroupItemsRepositoryProvider(
    localRepository: Provider<LocalGroupItemsRepository>,
    getMemoryRepository: Provider<MemoryRepositorySelector>,
) : Factory<CachedGroupItemsRepository> {
    private val localRepositoryProvider = localRepository
    private val memoryRepositorySelectorProvider = getMemoryRepository
    /**
     * Each call reads both providers again and constructs a new repository, so any sharing of
     * dependencies depends on how those providers are bound.
     */
    override fun get(): CachedGroupItemsRepository {
        return newInstance(localRepositoryProvider.get(), memoryRepositorySelectorProvider.get())
    }

    companion object {
        /**
         * Only wraps the providers; nothing is resolved until get() runs.
         */
        @JvmStatic
        fun create(
            localRepository: Provider<LocalGroupItemsRepository>,
            getMemoryRepository: Provider<MemoryRepositorySelector>,
        ): CachedGroupItemsRepositoryProvider {
            return CachedGroupItemsRepositoryProvider(localRepository, getMemoryRepository)
        }

        /**
         * Builds directly from already-resolved dependencies; get() delegates here after resolving
         * its providers.
         */
        fun newInstance(
            localRepository: LocalGroupItemsRepository,
            getMemoryRepository: MemoryRepositorySelector
        ): CachedGroupItemsRepository {
            return CachedGroupItemsRepository(localRepository, getMemoryRepository)
        }
    }
}
