/*
 * Supplies SaveSelectedTypesUseCase through the Dagger Factory interface. Each get() call takes a
 * repository from the injected Provider and builds a new use case through createUseCase. The
 * static create wraps a Provider in a new factory, and createUseCase can also build a use case
 * directly from a repository you already have.
 */
package app.tariff.filter

import dagger.internal.Factory
import javax.inject.Provider

class SaveSelectedTypesUseCaseProvider(private val remoteRepository: Provider<TariffRemoteRepository>) : Factory<SaveSelectedTypesUseCase> {
    override fun get(): SaveSelectedTypesUseCase {
        return createUseCase(remoteRepository = remoteRepository.get())
    }

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<TariffRemoteRepository>): SaveSelectedTypesUseCaseProvider {
            return SaveSelectedTypesUseCaseProvider(remoteRepository = remoteRepository)
        }

        fun createUseCase(remoteRepository: TariffRemoteRepository): SaveSelectedTypesUseCase {
            return SaveSelectedTypesUseCase(remoteRepository = remoteRepository)
        }
    }
}
