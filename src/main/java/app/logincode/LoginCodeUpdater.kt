/*
 * Writes the code to preferences first, then to the memory cache; a null code is stored as empty
 * text but cached as null.
 */
package app.logincode

class LoginCodeUpdater(
    private val localRepository: LocalLoginCodeStore,
    private val memoryRepository: MemoryLoginCodeStore
) {

    suspend fun save(key: String?) {
        localRepository.write(key)
        memoryRepository.setLoginCode(key)
    }
}
