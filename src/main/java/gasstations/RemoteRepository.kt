package gasstations

import app.model.Position

class RemoteRepository(private val api: GasStationApi) {

    /**
     * Sends the position's latitude and longitude as separate arguments.
     */
    suspend fun fetchRoute(position: Position): GasStationList =
        api.getGasStations(position.latitude, position.longitude).toDomain()

    suspend fun fetchStatus(id: String): List<GasStationPump> =
        api.getGasStationPumps(id).toDomain()
}
