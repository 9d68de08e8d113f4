/*
 * Retrofit suspend endpoints that fetch one order's full details, with the offer query passed as a
 * caller-given String, and list the orders of a group identified by its code.
 */
package app.remote.api

import com.priravik.remote.dto.OrderListResponse
import com.priravik.remote.dto.order.OrderFullInfo
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OrderInfoApi {

    @GET("api/v2/order/{id}")
    suspend fun getOrderInfo(@Path("id") id: Long, @Query("offer") fromOffer: String): OrderFullInfo

    @GET("api/v3/order-group/{code}/orders")
    suspend fun getOrderGroupOrders(@Path("code") code: String, @QueryMap options: Map<String, String>): OrderListResponse
}
