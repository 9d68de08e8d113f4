/*
 * Returns the memory-cached login code; on a miss it reads the stored code, caches it and returns
 * it.
 */
package app.logincode

class LoginCodeProvider(
    private val localRepository: LocalLoginCodeStore,
    private val memoryRepository: MemoryLoginCodeStore
) {

    suspend fun load(): String {
        return memoryRepository.get() ?: run {
            val resolved = localRepository.read().orEmpty()
            // Caching even an empty result means later loads skip the preference read.
            memoryRepository.setLoginCode(resolved)
            resolved
        }
    }
}
