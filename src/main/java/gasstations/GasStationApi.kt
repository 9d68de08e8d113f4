/*
 * Declares the Retrofit suspend endpoints for gas stations: listing stations, fetching one
 * station's pumps, posting selected filters, and starting, polling and cancelling a refuel.
 * refillPump, getRefill and cancelRefill all return RefuelInfoDto, and the latter two are
 * addressed by a refuel uid.
 */
package gasstations

import app.dto.BaseResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GasStationApi {

    @GET("api/v1/gas-stations")
    suspend fun getGasStations(
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?
    ): GasStationListDto

    @GET("api/v1/gas-station/{gasStationUid}")
    suspend fun getGasStationPumps(
        @Path("gasStationUid") gasStationUid: String
    ): GasStationPumpsDto

    /**
     * The response is decoded only as BaseResponse, so no filtered station list comes back from
     * this call.
     */
    @POST("api/v1/gas-station/filter")
    suspend fun filterGasStations(
        @Body body: SelectedFiltersBody
    ): BaseResponse

    @POST("api/v1/gas-station/{gasStationUid}/{gasPumpUid}/refill")
    suspend fun refillPump(
        @Path("gasStationUid") gasStationUid: String,
        @Path("gasPumpUid") gasPumpUid: String,
        @Body body: StartGasRefuelBody
    ): RefuelInfoDto

    @GET("api/v1/gas-station/refill/{refuelUid}")
    suspend fun getRefill(
        @Path("refuelUid") refuelUid: String
    ): RefuelInfoDto

    /**
     * Uses the same path as getRefill, distinguished only by the HTTP method.
     */
    @DELETE("api/v1/gas-station/refill/{refuelUid}")
    suspend fun cancelRefill(
        @Path("refuelUid") refuelUid: String
    ): RefuelInfoDto
}
