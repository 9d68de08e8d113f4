/*
 * Reads the repository's isEnabled flag anew on each call.
 */
package memory

class MemoryFlagReader(private val memoryRepository: MemoryRepository) {
    fun isEnabled() = memoryRepository.isEnabled
}
