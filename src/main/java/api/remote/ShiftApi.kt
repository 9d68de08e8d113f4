package api.remote

import app.dto.BaseResponse
import com.priravik.remote.dto.ShiftGroupListDto
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ShiftApi {
    @GET("api/v1/shifts")
    suspend fun getShifts(): ShiftGroupListDto

    /**
     * talmeDor and activateShift are separate POSTs with no body; the path id names the shift
     * bundle.
     */
    @POST("api/v1/shift/{id}/buy")
    suspend fun talmeDor(@Path("id") shiftBundleId: Long): BaseResponse

    @POST("api/v1/shift/{id}/activate")
    suspend fun activateShift(@Path("id") shiftBundleId: Long): BaseResponse
}
