/*
 * Returns the current cached position in a single read from the repository.
 */
package app.position

class GetPositionUseCase(
    private val repository: PositionCacheRepository
) {
    fun getPosition() = repository.get()
}
