/*
 * Callable use case that passes a station id straight to GasStationService.fetchGasStations.
 */
package gasstations

class FetchGasStationsUseCase(
    private val remoteRepository: GasStationService
) {
    suspend operator fun invoke(id: String) = remoteRepository.fetchGasStations(id)
}
