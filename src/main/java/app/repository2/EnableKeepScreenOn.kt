/*
 * Turns keep-screen-on on, saving true to the persistent store and then to the memory cache.
 */
package app.repository2

public class EnableKeepScreenOn(
    private val localRepository: KeepScreenOnLocalRepository,
    private val memoryRepository: MemoryKeepScreenOnRepository
) {
    public suspend fun enable() {
        localRepository.set(true)
        memoryRepository.set(true)
    }
}
