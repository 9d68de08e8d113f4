/*
 * Dagger factory that builds a new MemoryFlagWriter on every get, taking the repository from its
 * provider. The provider is untyped, so a value of any other type fails the cast when get runs.
 */
package memory

import dagger.internal.Factory
import javax.inject.Provider

class MemoryFlagWriterProvider(private val memoryRepositoryProvider: Provider<*>) :
    Factory<MemoryFlagWriter> {
    override fun get() =
        createWriter(memoryRepositoryProvider.get() as MemoryRepository)

    companion object {
        @JvmStatic
        fun create(memoryRepositoryProvider: Provider<*>) =
            MemoryFlagWriterProvider(memoryRepositoryProvider)

        fun createWriter(memoryRepository: MemoryRepository) =
            MemoryFlagWriter(memoryRepository)
    }

}
