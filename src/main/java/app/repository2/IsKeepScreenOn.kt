/*
 * Reads keep-screen-on from the memory cache; on a null miss it loads the stored value (default
 * true) and caches it.
 */
package app.repository2

public class IsKeepScreenOn(
    private val localRepository: KeepScreenOnLocalRepository,
    private val memoryRepository: MemoryKeepScreenOnRepository,
) {
    public suspend fun isKeepScreenOn(): Boolean {
        return memoryRepository.get() ?: localRepository.get().also { memoryRepository.set(it) }
    }
}
