/*
 * Retrofit declaration of a GET request that sends the order id as the orderId query parameter.
 */
package talnenia

import app.dto.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

internal interface TalneNiaApi {

    @GET("api/v1/call/passenger")
    suspend fun callPassenger(@Query("orderId") id: Long): BaseResponse
}
