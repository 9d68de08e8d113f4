package app.group

/**
 * Each get() returns a new repository. It holds only its two dependencies, so cached items live in
 * the selector's caches, not in the repository.
 */
class CachedGroupItemsRepositoryProvider(
    localRepository: Ti.a_2<LocalGroupItemsRepository>,
    getMemoryRepository: Ti.a_2<MemoryRepositorySelector>,
) : gh.d_2<CachedGroupItemsRepository> {
    private val localRepositoryProvider = localRepository
    private val memoryRepositorySelectorProvider = getMemoryRepository
    override fun get(): CachedGroupItemsRepository {
        return newInstance(localRepositoryProvider.get(), memoryRepositorySelectorProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(
            localRepository: Ti.a_2<LocalGroupItemsRepository>,
            getMemoryRepository: Ti.a_2<MemoryRepositorySelector>,
        ): CachedGroupItemsRepositoryProvider {
            return CachedGroupItemsRepositoryProvider(localRepository, getMemoryRepository)
        }

        /**
         * Builds from already resolved dependencies. Order is local first, then selector, matching
         * the constructor.
         */
        fun newInstance(
            localRepository: LocalGroupItemsRepository,
            getMemoryRepository: MemoryRepositorySelector
        ): CachedGroupItemsRepository {
            return CachedGroupItemsRepository(localRepository, getMemoryRepository)
        }
    }
}
