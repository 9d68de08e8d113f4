/*
 * Dagger factory that builds a new MemoryFlagReader on every get, taking the repository from its
 * provider. The provider is untyped, so a value of any other type fails the cast when get runs.
 */
package memory

import dagger.internal.Factory
import javax.inject.Provider

class MemoryFlagReaderProvider(private val memoryRepositoryProvider: Provider<*>) :
    Factory<MemoryFlagReader> {
    override fun get() =
        createReader(memoryRepositoryProvider.get() as MemoryRepository)

    companion object {
        @JvmStatic
        fun create(memoryRepositoryProvider: Provider<*>) =
            MemoryFlagReaderProvider(memoryRepositoryProvider)

        fun createReader(memoryRepository: MemoryRepository) =
            MemoryFlagReader(memoryRepository)
    }
}
