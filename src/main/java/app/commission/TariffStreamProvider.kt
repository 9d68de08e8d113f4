/*
 * Supplies TariffStream objects for Dagger from providers of DriverAutoRepository and
 * CommissionsPresenter. get() resolves both on each call and builds a new stream through
 * createTariffStream. Separate calls therefore never share a TariffStream instance.
 */
package app.commission

import dagger.internal.Factory
import javax.inject.Provider

class TariffStreamProvider(
    private val remoteRepository: Provider<DriverAutoRepository>,
    private val memoryRepository: Provider<CommissionsPresenter>,
) : Factory<TariffStream> {

    override fun get() = createTariffStream(
        remoteRepository = remoteRepository.get(),
        memoryRepository = memoryRepository.get(),
    )

    companion object Creator {
        // JvmStatic exposes create as a static method on the class for Java callers.
        @JvmStatic
        fun create(
            remoteRepository: Provider<DriverAutoRepository>,
            memoryRepository: Provider<CommissionsPresenter>,
        ): TariffStreamProvider = TariffStreamProvider(
            remoteRepository = remoteRepository,
            memoryRepository = memoryRepository,
        )

        fun createTariffStream(
            remoteRepository: DriverAutoRepository,
            memoryRepository: CommissionsPresenter,
        ): TariffStream = TariffStream(
            remoteRepository = remoteRepository,
            memoryRepository = memoryRepository,
        )
    }
}
