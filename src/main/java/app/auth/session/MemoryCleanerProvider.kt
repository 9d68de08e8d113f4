/*
 * Dagger factory for MemoryCleaner. get() resolves the SessionRepository provider on each call and
 * builds a new cleaner, while create only stores the provider.
 */
package app.auth.session

import javax.inject.Provider

class MemoryCleanerProvider(
    private val memoryRepository: Provider<SessionRepository>
) : dagger.internal.Factory<MemoryCleaner> {
    override fun get(): MemoryCleaner = createMemoryCleaner(memoryRepository.get())

    companion object Factory {
        @JvmStatic
        fun create(memoryRepository: Provider<SessionRepository>): MemoryCleanerProvider =
            MemoryCleanerProvider(
                memoryRepository = memoryRepository
            )

        // Builds a cleaner directly from an already-resolved repository.
        fun createMemoryCleaner(memoryRepository: SessionRepository): MemoryCleaner =
            MemoryCleaner(
                memoryRepository = memoryRepository
            )
    }
}
