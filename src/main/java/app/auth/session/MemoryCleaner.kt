/*
 * Clears the held session by saving null through SessionRepository.
 */
package app.auth.session

class MemoryCleaner(
    private val memoryRepository: SessionRepository
) {
    fun clear() {
        memoryRepository.saveSession(null)
    }
}
