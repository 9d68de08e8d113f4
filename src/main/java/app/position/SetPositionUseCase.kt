/*
 * Stores a non-null position in the cache through the repository.
 */
package app.position

import app.model.Position

class SetPositionUseCase(
    private val repository: PositionCacheRepository
) {
    fun setPosition(position: Position) = repository.set(position)
}
