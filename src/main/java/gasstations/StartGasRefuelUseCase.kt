/*
 * Forwards refuel requests unchanged to GasStationService.startGasRefuel, which sends amount as
 * the price.
 */
package gasstations

class StartGasRefuelUseCase(
    private val remoteRepository: GasStationService
) {
    suspend fun startGasRefuel(
        stationId: String,
        pump: GasStationPump,
        fuelType: FuelType,
        amount: Double
    ) = remoteRepository.startGasRefuel(stationId, pump, fuelType, amount)
}
