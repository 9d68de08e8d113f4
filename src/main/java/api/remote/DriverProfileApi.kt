/*
 * Retrofit endpoints for the driver's profile: phone, email and bank-phone changes, logout, car
 * selection, listing and removal. It also covers review photos, driver info, self-employment mode
 * and profile recovery. Most are GETs with query parameters, even where they change state on the
 * server. The two methods with bodies at the end send no request of their own; they call
 * recoverProfile.
 */
package api.remote

import app.dto.BaseResponse
import com.priravik.remote.dto.ChangePhoneResponse
import com.priravik.remote.dto.EnableSelfEmploymentModeBody
import com.priravik.remote.dto.GetInnResponse
import com.priravik.remote.dto.InfoDriver
import com.priravik.remote.dto.PhotoResponse
import com.priravik.remote.dto.changecar.CarInfo
import com.priravik.remote.dto.changecar.RemoveCarRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DriverProfileApi {
    @GET("ChangePhone")
    suspend fun changePhone(@Query("newPhone") newPhone: String): ChangePhoneResponse

    /**
     * Both codes are sent together as query parameters in a single request.
     */
    @GET("ConfirmPhone")
    suspend fun confirmPhone(@Query("shortCode") shortCode: String, @Query("longCode") longCode: String): BaseResponse

    @GET("ChangeEmail")
    suspend fun changeEmail(@Query("newEmail") newEmail: String): String

    /**
     * With no return type, the suspend call completes once the response arrives and its body is
     * discarded.
     */
    @GET("Logout")
    suspend fun logout(@QueryMap param: Map<String, String>)

    @GET("SetCurrentAuto")
    suspend fun setCurrentCar(@Query("autoId") autoId: String): BaseResponse

    @GET("GetAutoReviewInfo")
    suspend fun getAutoReviewInfo(@Query("photoType") type: String): List<PhotoResponse>

    @GET("GetNewDriverInfo")
    suspend fun getNewDriverInfo(): InfoDriver

    @GET("SetBankPhone")
    suspend fun setBankPhone(@Query("newPhone") newPhone: String): String

    @GET("api/v1/auto-list")
    suspend fun getCarInfo(): CarInfo

    @HTTP(method = "DELETE", path = "RemoveDriverAuto", hasBody = true)
    suspend fun removeCar(@Body requestRemoveCar: RemoveCarRequest): BaseResponse

    @GET("api/v1/self-employment/info")
    suspend fun getSelfEmploymentInfo(): GetInnResponse

    @POST("EnableSelfEmploymentMode")
    suspend fun enableSelfEmploymentMode(@Body enableRequest: EnableSelfEmploymentModeBody): BaseResponse

    @POST("TurnOffSelfEmploymentMode")
    suspend fun turnOffSelfEmploymentMode(): BaseResponse

    /**
     * A POST with no body; the server decides what to recover from the request alone.
     */
    @POST("api/v1/profile/recovery")
    suspend fun recoverProfile(): BaseResponse

    /** The same recovery under the names the login screens call it by (after a code or a phone login). */
    suspend fun loadProfile(): BaseResponse = recoverProfile()

    suspend fun restoreProfile(): BaseResponse = recoverProfile()
}
