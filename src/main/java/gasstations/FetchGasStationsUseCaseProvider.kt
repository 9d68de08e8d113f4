/*
 * Dagger factory for FetchGasStationsUseCase. create stores a Provider of GasStationService. Each
 * get() asks that provider for a service and passes it to newInstance, so every call builds a new
 * use case.
 */
package gasstations

import javax.inject.Provider
import dagger.internal.Factory

class FetchGasStationsUseCaseProvider(
    private val remoteRepository: Provider<GasStationService>
) : Factory<FetchGasStationsUseCase> {
    override fun get(): FetchGasStationsUseCase = newInstance(remoteRepository.get())
    
    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<GasStationService>): FetchGasStationsUseCaseProvider =
            FetchGasStationsUseCaseProvider(remoteRepository)

        fun newInstance(remoteRepository: GasStationService): FetchGasStationsUseCase =
            FetchGasStationsUseCase(remoteRepository)
    }
}
