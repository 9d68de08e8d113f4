/*
 * Forwards setEnabled to the repository and returns whatever that call returns.
 */
package memory

class MemoryFlagWriter(private val memoryRepository: MemoryRepository) {
    fun setEnabled(enabled: Boolean) = memoryRepository.setEnabled(enabled)
}
