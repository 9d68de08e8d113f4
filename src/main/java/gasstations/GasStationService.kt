/*
 * Wraps GasStationApi: each method makes one API call and converts the response with toResult().
 */
package gasstations

class GasStationService(
    private val api: GasStationApi
) {
    suspend fun fetchGasStations(id: String) = api.cancelRefill(id).toResult()

    suspend fun fetchFuelPrices(id: String) = api.getRefill(id).toResult()

    suspend fun startGasRefuel(
        stationId: String,
        pump: GasStationPump,
        fuelType: FuelType,
        amount: Double
    ) = api.refillPump(
        stationId,
        pump.uid,
        StartGasRefuelBody(null, amount, fuelType.code)
    ).toResult()
}
