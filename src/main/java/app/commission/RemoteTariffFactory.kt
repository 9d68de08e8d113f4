/*
 * Supplies CommissionInteractor objects for Dagger. get() resolves the CommissionRepository
 * provider and passes the result to createTariffs, which builds a new interactor on every call.
 */
package app.commission

import dagger.internal.Factory
import javax.inject.Provider

class RemoteTariffFactory(
    private val remoteRepository: Provider<CommissionRepository>,
) : Factory<CommissionInteractor> {

    /**
     * The provider is resolved here on each get(), not when the factory is constructed.
     */
    override fun get() = createTariffs(
        remoteRepository = remoteRepository.get()
    )

    companion object Creator {
        @JvmStatic
        fun create(
            remoteRepository: Provider<CommissionRepository>,
        ): RemoteTariffFactory = RemoteTariffFactory(
            remoteRepository = remoteRepository
        )

        fun createTariffs(
            remoteRepository: CommissionRepository,
        ): CommissionInteractor = CommissionInteractor(
            remoteRepository = remoteRepository
        )
    }
}
