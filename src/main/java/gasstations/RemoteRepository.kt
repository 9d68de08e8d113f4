package gasstations

import app.model.Position

/**
 * Each call goes straight to the api; nothing is cached here.
 */
class RemoteRepository(private val api: GasStationApi) {

    suspend fun fetchRoute(position: Position): RouteModel =
        api.getGasStations(position.latitude, position.longitude).toDomain()

    suspend fun fetchStatus(id: String): FuelPriceModel =
        api.getGasStationPumps(id).toDomain()
}
