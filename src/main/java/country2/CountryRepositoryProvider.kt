/*
 * Dagger factory that builds a new CountryRepository on each get() call, resolving the local and
 * memory repositories from their providers at that moment.
 */
package country2

import dagger.internal.Factory
import javax.inject.Provider

class CountryRepositoryProvider(
    private val localRepository: Provider<LocalCountryRepository>,
    private val memoryRepository: Provider<MemoryCountryRepository>,
) : Factory<CountryRepository> {
    /**
     * Each call constructs a fresh repository, so whether callers share cached data depends on
     * what the memory provider hands back.
     */
    override fun get(): CountryRepository = provideCountryRepository(
        localRepository = localRepository.get(),
        memoryRepository = memoryRepository.get()
    )

    companion object {
        // @JvmStatic exposes create as a static method to Java callers; it only stores the
        // providers and resolves nothing yet.
        @JvmStatic
        fun create(
            localRepository: Provider<LocalCountryRepository>,
            memoryRepository: Provider<MemoryCountryRepository>
        ): CountryRepositoryProvider = CountryRepositoryProvider(localRepository, memoryRepository)

        // Plain construction path used by get(), callable with already obtained repositories.
        fun provideCountryRepository(
            localRepository: LocalCountryRepository,
            memoryRepository: MemoryCountryRepository
        ): CountryRepository = CountryRepository(
            localRepository = localRepository,
            memoryRepository = memoryRepository
        )
    }
}
