package country2

import app.cache2.CacheStore
import dagger.internal.Factory
import inject.InstanceProvider

class MemoryCountryRepositoryProvider(
    private val cacheStore: InstanceProvider<CacheStore>,
) : Factory<MemoryCountryRepository> {
    /**
     * Each call builds a new repository from the store's current instance; none is kept here.
     */
    override fun get(): MemoryCountryRepository = provideMemoryCountryRepository(
        cacheStore = cacheStore.get()
    )

    companion object {
        @JvmStatic
        fun create(
            cacheStore: InstanceProvider<CacheStore>
        ): MemoryCountryRepositoryProvider = MemoryCountryRepositoryProvider(cacheStore)

        // Shared with get() so both paths construct the repository alike.
        fun provideMemoryCountryRepository(
            cacheStore: CacheStore
        ): MemoryCountryRepository = MemoryCountryRepository(cacheStore)
    }
}
