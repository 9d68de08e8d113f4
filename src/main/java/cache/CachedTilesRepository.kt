/*
 * Returns the in-memory selected tile, or loads it from preferences and caches it.
 */
package cache

class CachedTilesRepository(
    private val localRepository: SelectedTileStore,
    private val memoryRepository: OnlineTileCache
) {

    suspend fun loadTiles(): OnlineTile? =
        memoryRepository.get() ?: localRepository.loadSelectedTile().also {
            // This also runs when the load returns null, so setTile then receives null.
            memoryRepository.setTile(it)
        }
}
