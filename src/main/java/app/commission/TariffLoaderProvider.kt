/*
 * Builds TariffLoader objects for Dagger from two providers, one of DriverAutoRepository and one
 * of CommissionsPresenter. get() resolves both providers at call time and hands them to
 * createTariffLoader, so every get() yields a new loader.
 */
package app.commission

import dagger.internal.Factory
import javax.inject.Provider

class TariffLoaderProvider(
    private val remoteRepository: Provider<DriverAutoRepository>,
    private val memoryRepository: Provider<CommissionsPresenter>,
) : Factory<TariffLoader> {

    override fun get() = createTariffLoader(
        remoteRepository = remoteRepository.get(),
        memoryRepository = memoryRepository.get(),
    )

    companion object Creator {
        // JvmStatic lets Java code call create on the class itself rather than through the Creator
        // companion.
        @JvmStatic
        fun create(
            remoteRepository: Provider<DriverAutoRepository>,
            memoryRepository: Provider<CommissionsPresenter>,
        ): TariffLoaderProvider = TariffLoaderProvider(
            remoteRepository = remoteRepository,
            memoryRepository = memoryRepository,
        )

        // Usable without providers when both dependencies are already resolved.
        fun createTariffLoader(
            remoteRepository: DriverAutoRepository,
            memoryRepository: CommissionsPresenter,
        ): TariffLoader = TariffLoader(
            remoteRepository = remoteRepository,
            memoryRepository = memoryRepository,
        )
    }
}
