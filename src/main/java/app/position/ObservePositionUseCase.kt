/*
 * Passes through the repository's observe() result for the cached position.
 */
package app.position

class ObservePositionUseCase(
    private val repository: PositionCacheRepository
) {
    fun observePosition() = repository.observe()
}
