/*
 * Returns the base URL held by memoryRepository, with no fallback or rewriting.
 */
package app.hosts

class MemoryUrlReader(
    private val memoryRepository: LoginRequest
) {
    fun getBaseUrl(): String = memoryRepository.getBaseUrl()
}
