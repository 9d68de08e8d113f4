package cache

import gh.d_2

/**
 * Each get() builds a new CachedTilesRepository over the dependencies fetched then. Separate calls
 * share no instance unless the dependencies themselves are shared.
 */
class CachedTilesRepositoryProvider(
    private val localRepository: Ti.a_2<SelectedTileStore>,
    private val memoryRepository: Ti.a_2<OnlineTileCache>
) : d_2<CachedTilesRepository> {

    override fun get(): CachedTilesRepository = createRepository(
        localRepository.get(),
        memoryRepository.get()
    )

    companion object {

        // Static for Java callers. createRepository below wires already-resolved dependencies
        // directly.
        @JvmStatic
        fun create(
            localRepository: Ti.a_2<SelectedTileStore>,
            memoryRepository: Ti.a_2<OnlineTileCache>
        ) = CachedTilesRepositoryProvider(
            localRepository,
            memoryRepository
        )

        fun createRepository(
            localRepository: SelectedTileStore,
            memoryRepository: OnlineTileCache
        ) = CachedTilesRepository(
            localRepository,
            memoryRepository
        )
    }
}
