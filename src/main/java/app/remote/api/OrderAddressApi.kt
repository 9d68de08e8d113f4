/*
 * Retrofit suspend endpoints that read an order's waypoints, search addresses by caller-supplied
 * query pairs, and submit a replacement address set for one order.
 */
package app.remote.api

import app.dto.BaseResponse
import com.priravik.remote.dto.ReplaceHardwayExBody
import com.priravik.remote.dto.WaypointListResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Body
import retrofit2.http.QueryMap

interface OrderAddressApi {

    @GET("api/v1/order/{orderId}/addresses")
    suspend fun getOrderAddresses(@Path("orderId") orderId: Long): WaypointListResponse

    @GET("api/v1/addresses")
    suspend fun getAddresses(@QueryMap params: Map<String, String>): WaypointListResponse

    /**
     * The orderId fills the path segment, and the replacement addresses travel as the serialized
     * request body.
     */
    @POST("api/v1/order/{orderId}/addresses/change")
    suspend fun changeOrderAddresses(@Path("orderId") orderId: Long, @Body body: ReplaceHardwayExBody): BaseResponse
}
