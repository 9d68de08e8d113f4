/*
 * Retrofit endpoints for commission calculation and info, virtual-card phone confirmation, and
 * menu extensions with item selection. Some use versioned paths and others plain names, and values
 * go in as query parameters or a path segment.
 */
package api.remote

import app.dto.BaseResponse
import com.priravik.remote.dto.MenuExtensionResponse
import com.priravik.remote.dto.NewStateMenuItem
import com.priravik.remote.dto.SelectMenuItemResponse
import com.priravik.remote.dto.commission.CommissionsInfoDto
import com.priravik.remote.dto.commission.DriverAutoListDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CommissionApi {
    /**
     * Both ints become query parameters, so driverAuto 3 and tariff 7 request
     * api/v1/commission/calculate?driverAuto=3&tariff=7.
     */
    @GET("api/v1/commission/calculate")
    suspend fun calculateCommission(@Query("driverAuto") driverAuto: Int, @Query("tariff") tariff: Int): CommissionsInfoDto

    @GET("api/v1/commission/info")
    suspend fun getCommissionInfo(): DriverAutoListDto

    @GET("RequestVirtualCardInfo")
    suspend fun requestVirtualCardInfo(): BaseResponse

    @GET("SendSmsForConfirm")
    suspend fun sendSmsForConfirm(): BaseResponse

    /**
     * The code argument fills the {type} segment, so code "main" requests api/v3/menu/main.
     */
    @GET("api/v3/menu/{type}")
    suspend fun getMenuExtension(@Path("type") code: String): MenuExtensionResponse

    /**
     * The text argument is sent under the query name "code".
     */
    @GET("VirtualCardConfirmPhone")
    suspend fun confirmVirtualCardPhone(@Query("code") text: String): BaseResponse

    @POST("SelectMenuItem")
    suspend fun selectMenuItem(@Body menuItem: NewStateMenuItem): SelectMenuItemResponse
}
