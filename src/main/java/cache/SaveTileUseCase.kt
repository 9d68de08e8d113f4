/*
 * Saves a chosen tile first to preferences and then to the memory cache.
 */
package cache

class SaveTileUseCase(
    private val localRepository: SelectedTileStore,
    private val memoryRepository: OnlineTileCache
) {

    suspend fun saveTile(tile: OnlineTile) {
        localRepository.saveSelectedTile(tile)
        memoryRepository.setTile(tile)
    }
}
