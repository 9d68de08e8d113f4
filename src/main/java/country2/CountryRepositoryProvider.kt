package country2

import dagger.internal.Factory
import inject.InstanceProvider

class CountryRepositoryProvider(
    private val localRepository: InstanceProvider<LocalCountryRepository>,
    private val memoryRepository: InstanceProvider<MemoryCountryRepository>,
) : Factory<CountryRepository> {
    /**
     * Both dependencies are fetched on every call, so each get() returns a new CountryRepository.
     */
    override fun get(): CountryRepository = provideCountryRepository(
        localRepository = localRepository.get(),
        memoryRepository = memoryRepository.get()
    )

    companion object {
        @JvmStatic
        fun create(
            localRepository: InstanceProvider<LocalCountryRepository>,
            memoryRepository: InstanceProvider<MemoryCountryRepository>
        ): CountryRepositoryProvider = CountryRepositoryProvider(localRepository, memoryRepository)

        // Separate from get() so callers already holding both repositories construct it the same
        // way.
        fun provideCountryRepository(
            localRepository: LocalCountryRepository,
            memoryRepository: MemoryCountryRepository
        ): CountryRepository = CountryRepository(
            localRepository = localRepository,
            memoryRepository = memoryRepository
        )
    }
}
