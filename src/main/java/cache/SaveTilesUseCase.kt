/*
 * Replaces the in-memory tile list with the given list.
 */
package cache

class SaveTilesUseCase(
    private val memoryRepository: TilesMemoryRepository
) {

    fun saveTiles(tiles: List<OnlineTile>) {
        memoryRepository.setTiles(tiles)
    }
}
