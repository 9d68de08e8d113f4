/*
 * Passes a status lookup by id straight to fetchFuelPrices on GasStationService.
 */
package gasstations

class LookupUseCase(private val remoteRepository: GasStationService) {
    suspend fun fetchStatus(id: String) = remoteRepository.fetchFuelPrices(id)
}
