/*
 * Retrofit suspend endpoints for one order's lifecycle: requesting, reading and updating
 * completion data, completing, cancelling, reopening, pricing, fiscalization, calls to the
 * passenger or client, and accepting or cancelling a next order. Each call suspends until the
 * response is parsed into its declared return type, with path ids substituted into the URL
 * template. Some endpoints use versioned REST paths, while others use a bare name with the order
 * id passed as a query parameter, named "orderId" in some and "order" in another.
 */
package app.remote.api

import app.calltype.CallTypeListDto
import app.calltype.RequestCallToClientBody
import app.dto.BaseResponse
import com.priravik.remote.dto.CancelOrderBody
import com.priravik.remote.dto.CancelOrderDetails
import com.priravik.remote.dto.RequestOrderBody
import com.priravik.remote.dto.RequestOrderResponse
import com.priravik.remote.dto.order.OrderPriceInfoResponse
import com.priravik.remote.dto.order.complete.CompleteOrderBody
import com.priravik.remote.dto.order.complete.CompleteOrderIntermediateBody
import com.priravik.remote.dto.order.complete.CompleteOrderResponse
import com.priravik.remote.dto.order.complete.CompleteOrderResponseEx
import com.priravik.remote.dto.order.next.AcceptNextOrderBody
import com.priravik.remote.dto.order.next.CancelNextOrderBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OrderApi {

    /**
     * Reads completion data from the v2 path, while the PUT below writes to v1; both parse into
     * CompleteOrderResponseEx.
     */
    @GET("api/v2/order/{id}/complete")
    suspend fun getOrderCompletion(@Path("id") id: Long): CompleteOrderResponseEx

    @PUT("api/v1/order/{id}/complete")
    suspend fun putOrderCompletion(@Path("id") id: Long, @Body body: CompleteOrderIntermediateBody): CompleteOrderResponseEx

    @POST("api/v1/order/request")
    suspend fun requestOrder(@Body body: RequestOrderBody): RequestOrderResponse

    /**
     * Sends the id in the path, extra caller-chosen query pairs and a CancelOrderBody together in
     * one request.
     */
    @POST("api/v2/order/{orderId}/cancel")
    suspend fun cancelOrder(@Path("orderId") orderId: Long,
                            @QueryMap options: Map<String, String>,
                            @Body requestBody: CancelOrderBody): BaseResponse

    @GET("CancelOrderRequest")
    suspend fun getCancelOrderRequest(@Query("orderId") orderId: Long): BaseResponse

    /**
     * Takes the order id as a String here, unlike the Long used by most methods in this interface.
     */
    @GET("api/v1/order/{orderId}/cancel/details")
    suspend fun getCancelOrderDetails(@Path("orderId") orderId: String, @QueryMap params: Map<String, String>): CancelOrderDetails

    @GET("Fiscalize")
    suspend fun getFiscalization(@Query("orderId") orderId: Long): BaseResponse

    @GET("api/v1/order/{id}/price/details")
    suspend fun getOrderPriceDetails(@Path("id") orderId: Long): OrderPriceInfoResponse

    @POST("api/v1/order/{id}/reopen")
    suspend fun reopenOrder(@Path("id") id: Long): BaseResponse

    @POST("api/v1/order/{orderId}/set-active")
    suspend fun setOrderActive(@Path("orderId") id: String): BaseResponse

    @POST("api/v1/order/{id}/complete")
    suspend fun completeOrder(@Path("id") id: Long, @Body body: CompleteOrderBody): CompleteOrderResponse

    /**
     * Returns the raw response body as a String, not a parsed BaseResponse.
     */
    @GET("Cancel")
    suspend fun getCancelStatus(@Query("order") orderId: Long): String

    @GET("api/v1/call/passenger")
    suspend fun getPassengerCall(@Query("orderId") orderId: Long): BaseResponse

    /**
     * sipactive and sim go out as Int query values, so callers pass numbers rather than booleans.
     */
    @GET("api/call/v1/available-types")
    suspend fun getAvailableCallTypes(
        @Query("orderId") orderId: Long,
        @Query("sipactive") isSipActive: Int,
        @Query("sim") flag: Int): CallTypeListDto

    @POST("api/call/v2/client")
    suspend fun createClientCall(@Body body: RequestCallToClientBody): BaseResponse

    @POST("api/v1/order/{orderId}/client/{clientId}/call")
    suspend fun callClient(@Path("orderId") orderId: Long, @Path("clientId") clientId: String): BaseResponse

    @POST("api/v1/next-order/{orderId}/accept")
    suspend fun acceptNextOrder(@Path("orderId") orderId: Long,
                                @Body requestBody: AcceptNextOrderBody): BaseResponse

    @POST("api/v1/next-order/{orderId}/cancel")
    suspend fun cancelNextOrder(@Path("orderId") orderId: Long,
                                @Body requestBody: CancelNextOrderBody): BaseResponse
}
