/*
 * Builds LookupUseCase instances for Dagger, resolving the GasStationService provider at each
 * get() call rather than at construction.
 */
package gasstations

import dagger.internal.Factory
import javax.inject.Provider

class LookupUseCaseFactory(private val remoteRepository: Provider<GasStationService>) : Factory<LookupUseCase> {

    /**
     * Each call asks the provider again and returns a new LookupUseCase.
     */
    override fun get(): LookupUseCase {
        return createUseCase(remoteRepository.get())
    }

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<GasStationService>): LookupUseCaseFactory {
            return LookupUseCaseFactory(remoteRepository)
        }

        fun createUseCase(remoteRepository: GasStationService): LookupUseCase {
            return LookupUseCase(remoteRepository)
        }
    }
}
