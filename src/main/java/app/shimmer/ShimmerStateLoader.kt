/*
 * Returns the shimmer flag. It reads preferences only on a cache miss and stores what it read in
 * the cache.
 */
package app.shimmer

class ShimmerStateLoader(
    private val localRepository: ShimmerPreferences,
    private val memoryRepository: ShimmerCache
) {
    suspend fun loadFlag(): Boolean {
        val memoryState = memoryRepository.get()
        // A cached false also counts as a hit; only null falls through to preferences.
        if (memoryState != null) return memoryState

        val storedValue = localRepository.readFlag()
        memoryRepository.set(storedValue)
        return storedValue
    }
}
