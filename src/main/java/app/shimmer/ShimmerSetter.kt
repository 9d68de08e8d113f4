/*
 * Raises the flag by writing true to preferences first and then to the in-memory cache.
 */
package app.shimmer

class ShimmerSetter(
    private val localRepository: ShimmerPreferences,
    private val memoryRepository: ShimmerCache
) {

    suspend fun set() {
        localRepository.writeFlag(true)
        memoryRepository.set(true)
    }
}
