/*
 * Builds DriverIdWriter instances for dependency injection from providers of the preference
 * repository and the cached driver id store.
 */
package app.driverid

import dagger.internal.Factory
import javax.inject.Provider

class DriverIdWriterProvider(
    private val localRepository: Provider<DriverIdRepository>,
    private val memoryRepository: Provider<CachedDriverIdStore>
) : Factory<DriverIdWriter> {
    /**
     * Each call takes a value from both providers and builds a new writer; whether writers share a
     * cache depends on what those providers return.
     */
    override fun get(): DriverIdWriter {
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
        ): DriverIdWriterProvider {
            return DriverIdWriterProvider(localRepository, memoryRepository)
        }

        /**
         * Builds from ready dependencies, with no providers involved.
         */
        fun newInstance(
            localRepository: DriverIdRepository,
            memoryRepository: CachedDriverIdStore
        ): DriverIdWriter {
            return DriverIdWriter(localRepository, memoryRepository)
        }
    }
}
