/*
 * Retrofit endpoint that fetches the orders of the group named by code, with caller-chosen query
 * parameters.
 */
package app.orders

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface OrderApi {
    @GET("api/v3/order-group/{code}/orders")
    suspend fun getOrders(
        @Path("code") code: String,
        @QueryMap options: Map<String, String>,
    ): OrderListDto
}
