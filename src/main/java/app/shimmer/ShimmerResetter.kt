/*
 * Clears the flag by writing false to preferences first and then to the in-memory cache.
 */
package app.shimmer

class ShimmerResetter(
    private val localRepository: ShimmerPreferences,
    private val memoryRepository: ShimmerCache
) {

    suspend fun reset() {
        localRepository.writeFlag(false)
        memoryRepository.set(false)
    }
}
