/*
 * Dagger factory for StartGasRefuelUseCase. create stores a Provider of GasStationService. Every
 * get() pulls a service from that provider and builds a new use case through newInstance, so no
 * instance is reused.
 */
package gasstations

import javax.inject.Provider
import dagger.internal.Factory

class StartGasRefuelUseCaseProvider(
    private val remoteRepository: Provider<GasStationService>
) : Factory<StartGasRefuelUseCase> {
    override fun get(): StartGasRefuelUseCase = newInstance(remoteRepository.get())

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<GasStationService>): StartGasRefuelUseCaseProvider =
            StartGasRefuelUseCaseProvider(remoteRepository)

        fun newInstance(remoteRepository: GasStationService): StartGasRefuelUseCase =
            StartGasRefuelUseCase(remoteRepository)
    }
}
