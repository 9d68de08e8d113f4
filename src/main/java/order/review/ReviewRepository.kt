/*
 * Turns review inputs into a request body, posts it through the API, and returns the response
 * message wrapped.
 */
package order.review

import app.di.provider.OrderReviewType

class ReviewRepository(private val api: OrderReviewApi) {

    suspend fun sendReview(
        orderId: Long,
        like: Boolean,
        keys: List<OrderReviewType>,
        comment: String
    ): ResultMessage {
        val body = OrderReviewBody(
            like = if (like) 1 else 0,
            keys = keys.joinToString(",", transform = OrderReviewType::code),
            comment = comment
        )

        val response = api.submitReview(orderId, body)

        return ResultMessage(response.message)
    }
}
