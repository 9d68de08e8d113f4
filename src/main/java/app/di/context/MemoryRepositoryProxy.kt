/*
 * Forwards cached-value reads unchanged to the wrapped MemoryRepository.
 */
package app.di.context

class MemoryRepositoryProxy(private val memoryRepository: MemoryRepository) {

    fun getCachedValue(): String? {
        return memoryRepository.getCachedValue()
    }
}
