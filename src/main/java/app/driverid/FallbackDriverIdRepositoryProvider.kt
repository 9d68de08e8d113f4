/*
 * Builds FallbackDriverIdRepository instances for dependency injection from providers of the
 * preference repository and the cached driver id store.
 */
package app.driverid

import dagger.internal.Factory
import javax.inject.Provider

class FallbackDriverIdRepositoryProvider(
    private val localRepository: Provider<DriverIdRepository>,
    private val memoryRepository: Provider<CachedDriverIdStore>
) : Factory<FallbackDriverIdRepository> {
    /**
     * Takes one value from each provider per call and builds a new repository; the cache it reads
     * is shared only if the provider returns the same store each time.
     */
    override fun get(): FallbackDriverIdRepository {
        return newInstance(
            localRepository.get(),
            memoryRepository.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            localRepository: Provider<DriverIdRepository>,
            memoryRepository: Provider<CachedDriverIdStore>
        ): FallbackDriverIdRepositoryProvider {
            return FallbackDriverIdRepositoryProvider(localRepository, memoryRepository)
        }

        fun newInstance(
            localRepository: DriverIdRepository,
            memoryRepository: CachedDriverIdStore
        ): FallbackDriverIdRepository {
            return FallbackDriverIdRepository(localRepository, memoryRepository)
        }
    }
}
