/*
 * Retrofit endpoints that read the driver's state and switch off auto-assignment, the latter
 * through a GET.
 */
package api.remote

import app.dto.BaseResponse
import com.priravik.remote.dto.DriverState
import retrofit2.http.GET

interface DriverStateApi {
    @GET("DriverState")
    suspend fun getDriverState(): DriverState

    @GET("api/v1/auto-assignment/disable")
    suspend fun disableAutoAssignment(): BaseResponse
}
