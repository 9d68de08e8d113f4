/*
 * Keeps the current tile list in a StateFlow, starting empty.
 */
package cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class TilesMemoryRepository {

    private val tilesState = MutableStateFlow(emptyList<OnlineTile>())

    /**
     * Callers get a read-only view of the state and cannot emit into it.
     */
    fun getTiles(): Flow<List<OnlineTile>> = tilesState.asStateFlow()

    fun setTiles(tiles: List<OnlineTile>) {
        // Replaces the whole list; a list equal to the current one causes no new emission.
        tilesState.update { tiles }
    }
}
