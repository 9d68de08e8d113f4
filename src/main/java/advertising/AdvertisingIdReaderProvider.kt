/*
 * Dependency-injection factory for AdvertisingIdReader: create only stores the repository
 * Provider, and each get call resolves it and builds a new reader through createReader.
 */
package advertising

import javax.inject.Provider
import dagger.internal.Factory

class AdvertisingIdReaderProvider(
    private val memoryRepository: Provider<AdvertisingIdRepository>
) : Factory<AdvertisingIdReader> {

    override fun get(): AdvertisingIdReader {
        return createReader(
            memoryRepository = memoryRepository.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            memoryRepository: Provider<AdvertisingIdRepository>
        ): AdvertisingIdReaderProvider {
            return AdvertisingIdReaderProvider(
                memoryRepository = memoryRepository
            )
        }

        /**
         * Direct construction path that works without a Provider; get delegates here, so both
         * paths build readers the same way.
         */
        fun createReader(
            memoryRepository: AdvertisingIdRepository
        ): AdvertisingIdReader {
            return AdvertisingIdReader(
                memoryRepository = memoryRepository
            )
        }
    }
}
