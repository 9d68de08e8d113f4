/*
 * Retrofit endpoints reporting a message's status, registering the push token, and setting an
 * order's offer state.
 */
package api.remote

import app.dto.BaseResponse
import com.priravik.remote.dto.order.offer.SetOrderOfferStateBody
import com.priravik.remote.dto.push.SetPushTokenInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageApi {
    /**
     * Retrofit omits null query values, so passing only messageType "x" and orderId "5" sends
     * ?messageType=x&orderId=5.
     */
    @GET("SetMessageStatus")
    suspend fun setMessageStatus(
        @Query("id") id: String?,
        @Query("messageType") messageType: String,
        @Query("orderId") orderId: String?,
        @Query("data") data: String?,
        @Query("btnType") btnType: String?,
        @Query("status") status: String?
    ): BaseResponse

    /**
     * No return type is declared, so the response body is discarded once the call completes.
     */
    @POST("SetPushToken")
    suspend fun setPushToken(@Body request: SetPushTokenInfo)

    @POST("api/v1/order/{orderId}/offer-state/set")
    suspend fun setOrderOfferState(
        @Path("orderId") id: Long, @Body request: SetOrderOfferStateBody
    ): BaseResponse
}
