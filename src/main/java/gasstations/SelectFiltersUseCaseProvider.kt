/*
 * Dagger factory for SelectFiltersUseCase. create stores a Provider of FuelPriceFetcher. Every
 * get() obtains a fetcher from that provider and builds a new use case via newInstance, so
 * instances are never reused.
 */
package gasstations

import javax.inject.Provider
import dagger.internal.Factory

class SelectFiltersUseCaseProvider(
    private val remoteRepository: Provider<FuelPriceFetcher>
) : Factory<SelectFiltersUseCase> {
    override fun get(): SelectFiltersUseCase = newInstance(remoteRepository.get())

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<FuelPriceFetcher>): SelectFiltersUseCaseProvider =
            SelectFiltersUseCaseProvider(remoteRepository)

        fun newInstance(remoteRepository: FuelPriceFetcher): SelectFiltersUseCase =
            SelectFiltersUseCase(remoteRepository)
    }
}
