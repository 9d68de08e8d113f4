/*
 * Joins the full tile list with the selected tile and outputs a list in which the selected flag is
 * recomputed.
 */
package cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class CombinedTilesFlow(
    tilesMemoryRepository: TilesMemoryRepository,
    selectedMemoryRepository: OnlineTileCache
) {

    /**
     * Both source flows are captured once at construction, while each read of combinedTiles builds
     * a new combined flow from them.
     */
    private val tilesFlow = tilesMemoryRepository.getTiles()

    private val selectedFlow = selectedMemoryRepository.getInfo()

    // Marks the selected tile, or the first tile when nothing is selected
    val combinedTiles: Flow<List<OnlineTile>>
        get() = combine(
            tilesFlow,
            selectedFlow
        ) { tiles, selected ->
            if (selected == null) {
                // For tiles [a, b] with nothing selected, a becomes selected and b keeps its own
                // selected value unchanged.
                tiles.mapIndexed { index, item ->
                    if (index == 0) item.copy(selected = true)
                    else item
                }
            } else {
                // If no tile's id matches the selected id, every tile comes out with selected
                // false.
                tiles.map { item ->
                    item.copy(selected = item.id == selected.id)
                }
            }
        }
}
