/*
 * Retrofit suspend endpoints for shared intercity orders: creating and editing them from form
 * data, reading and updating completion details, completing, changing order state and removing a
 * client. The completion bodies and responses are the same types used by the regular order
 * endpoints, so both flows share those models. Creation and editing both send a CreateOrderBody,
 * and the create and edit forms both parse into CreateOrderFormResponse.
 */
package app.remote.api

import app.dto.BaseResponse
import com.priravik.remote.dto.StateLocationPoint
import com.priravik.remote.dto.order.complete.CompleteOrderBody
import com.priravik.remote.dto.order.complete.CompleteOrderIntermediateBody
import com.priravik.remote.dto.order.complete.CompleteOrderResponse
import com.priravik.remote.dto.order.complete.CompleteOrderResponseEx
import com.priravik.remote.dto.sharedintercity.CreateOrderBody
import com.priravik.remote.dto.sharedintercity.CreateOrderFormResponse
import com.priravik.remote.dto.sharedintercity.CreateOrderResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SharedIntercityApi {

    @GET("api/v1/shared-intercity/order/{id}/complete-details")
    suspend fun getSharedOrderCompletion(@Path("id") id: Long): CompleteOrderResponseEx

    @PUT("api/v1/shared-intercity/order/{id}/complete-details")
    suspend fun putSharedOrderCompletion(@Path("id") id: Long, @Body body: CompleteOrderIntermediateBody): CompleteOrderResponseEx

    @POST("api/v1/shared-intercity/order-create")
    suspend fun createSharedOrder(@Body body: CreateOrderBody): CreateOrderResponse

    /**
     * Because state is declared with encoded = true, Retrofit inserts it without percent-encoding,
     * so a value containing '/' adds further path segments instead of being escaped.
     */
    @POST("api/v1/shared-intercity/order/{orderId}/{state}")
    suspend fun setSharedOrderState(@Path("orderId") orderId: String, @Path("state", encoded = true) state: String): BaseResponse

    /**
     * Uses the same URL template as above but also posts a StateLocationPoint body; the two
     * overloads differ only in their parameter lists.
     */
    @POST("api/v1/shared-intercity/order/{orderId}/{state}")
    suspend fun setSharedOrderStateWithLocation(@Path("orderId") orderId: String, @Path("state", encoded = true) state: String, @Body locationPoint: StateLocationPoint): BaseResponse

    @POST("api/v1/shared-intercity/order/{id}/complete")
    suspend fun completeSharedOrder(@Path("id") id: Long, @Body body: CompleteOrderBody): CompleteOrderResponse

    @GET("api/v1/shared-intercity/order-create/form")
    suspend fun getCreateOrderForm(): CreateOrderFormResponse

    @GET("api/v1/shared-intercity/order/{id}/edit/form")
    suspend fun getEditOrderForm(@Path("id") id: Long): CreateOrderFormResponse

    @POST("api/v1/shared-intercity/order/{id}/edit")
    suspend fun editSharedOrder(@Path("id") id: Long, @Body body: CreateOrderBody): BaseResponse

    /**
     * Reuses StateLocationPoint as the request body when removing a client.
     */
    @POST("api/v1/shared-intercity/orders/{orderId}/clients/{clientId}/remove")
    suspend fun removeSharedOrderClient(@Path("orderId") orderId: Long,
                                        @Path("clientId") clientId: String,
                                        @Body body: StateLocationPoint): BaseResponse
}
