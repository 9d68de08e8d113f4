/*
 * Dagger factory for DriverInfoUseCase. Each get call resolves the repository provider and
 * delegates to createUseCase, so every call returns a new use case.
 */
package app.di6

import app.remoteconfig.CalsavoUpgradeTypesRepository
import dagger.internal.Factory
import javax.inject.Provider

class DriverInfoUseCaseProvider(private val repository: Provider<CalsavoUpgradeTypesRepository>): Factory<DriverInfoUseCase> {
    override fun get(): DriverInfoUseCase {
        return createUseCase(
            repository = repository.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(repository: Provider<CalsavoUpgradeTypesRepository>): DriverInfoUseCaseProvider {
            return DriverInfoUseCaseProvider(repository)
        }

        /**
         * Builds the use case from a repository that is already resolved, bypassing the Provider.
         */
        fun createUseCase(repository: CalsavoUpgradeTypesRepository): DriverInfoUseCase {
            return DriverInfoUseCase(repository)
        }
    }
}
