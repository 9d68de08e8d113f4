/*
 * Dagger factory for CachedTilesRepository. The static create method stores the two Providers.
 * Each get() call resolves them and passes the instances to createRepository, which calls the
 * constructor.
 */
package cache

import dagger.internal.Factory
import javax.inject.Provider

class CachedTilesRepositoryProvider(
    private val localRepository: Provider<SelectedTileStore>,
    private val memoryRepository: Provider<OnlineTileCache>
) : Factory<CachedTilesRepository> {

    /**
     * Resolves both Providers on every call, so each call returns a new repository instance.
     */
    override fun get(): CachedTilesRepository = createRepository(
        localRepository.get(),
        memoryRepository.get()
    )

    companion object {

        @JvmStatic
        fun create(
            localRepository: Provider<SelectedTileStore>,
            memoryRepository: Provider<OnlineTileCache>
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
