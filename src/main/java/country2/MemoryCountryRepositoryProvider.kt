/*
 * Dagger factory producing a new MemoryCountryRepository per get() call from the CacheStore its
 * provider supplies at that time.
 */
package country2

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

class MemoryCountryRepositoryProvider(
    private val cacheStore: Provider<CacheStore>,
) : Factory<MemoryCountryRepository> {
    override fun get(): MemoryCountryRepository = provideMemoryCountryRepository(
        cacheStore = cacheStore.get()
    )

    companion object {
        @JvmStatic
        fun create(
            cacheStore: Provider<CacheStore>
        ): MemoryCountryRepositoryProvider = MemoryCountryRepositoryProvider(cacheStore)

        // Each call constructs a new repository, so any sharing of cached data rests on what
        // getOrCreateCache returns.
        fun provideMemoryCountryRepository(
            cacheStore: CacheStore
        ): MemoryCountryRepository = MemoryCountryRepository(cacheStore)
    }
}
