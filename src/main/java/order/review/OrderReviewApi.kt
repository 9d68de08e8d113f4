/*
 * Declares the suspending POST that sends an order's review, with the order id placed into the URL
 * path.
 */
package order.review

import retrofit2.http.POST
import app.dto.BaseResponse
import retrofit2.http.Body
import retrofit2.http.Path

interface OrderReviewApi {

        @POST("api/v1/order/{id}/review/set")
        suspend fun submitReview(
            @Path("id") orderId: Long,
            @Body body: OrderReviewBody
        ): BaseResponse
}
