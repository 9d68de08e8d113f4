/*
 * Supplies FetchFilterTariffsUseCase through the Dagger Factory interface. Each get() call takes a
 * repository from the injected Provider and builds a new use case through createUseCase. The
 * static create wraps a Provider in a new factory, and createUseCase can also build a use case
 * directly from a repository you already have.
 */
package app.tariff.filter

import dagger.internal.Factory
import javax.inject.Provider

class FetchFilterTariffsUseCaseProvider(private val remoteRepository: Provider<TariffRemoteRepository>) : Factory<FetchFilterTariffsUseCase> {
    override fun get(): FetchFilterTariffsUseCase {
        return createUseCase(remoteRepository = remoteRepository.get())
    }

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<TariffRemoteRepository>): FetchFilterTariffsUseCaseProvider {
            return FetchFilterTariffsUseCaseProvider(remoteRepository = remoteRepository)
        }

        fun createUseCase(remoteRepository: TariffRemoteRepository): FetchFilterTariffsUseCase {
            return FetchFilterTariffsUseCase(remoteRepository = remoteRepository)
        }
    }
}
