/*
 * Retrofit suspend endpoints for advance orders; both cancel and wait return the raw response text
 * as a String, not a parsed BaseResponse.
 */
package app.remote.api

import app.dto.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AdvanceOrderApi {

    /**
     * Every query key and value comes from the caller's map.
     */
    @GET("ChangeAutoAndTakeOrder")
    suspend fun changeAutoAndTakeOrder(@QueryMap options: Map<String, String>): BaseResponse

    @GET("CancelAdvance")
    suspend fun cancelAdvance(@Query("order") orderId: Long): String

    @GET("WaitAdvance")
    suspend fun waitAdvance(@Query("ID") orderId: Long): String
}
