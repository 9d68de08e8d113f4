/*
 * Turns keep-screen-on off, writing false first to the persistent store, then to the in-memory
 * cache.
 */
package app.repository2

public class DisableKeepScreenOn(
    private val localRepository: KeepScreenOnLocalRepository,
    private val memoryRepository: MemoryKeepScreenOnRepository
) {
    public suspend fun disable() {
        localRepository.set(false)
        memoryRepository.set(false)
    }
}
