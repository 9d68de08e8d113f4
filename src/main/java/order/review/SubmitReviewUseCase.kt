/*
 * Forwards a review submission to the repository and unwraps the message it returns.
 */
package order.review

import app.di.provider.OrderReviewType

class SubmitReviewUseCase(
    private val repository:ReviewRepository
) {
    suspend fun submitReview(
        orderId: Long,
        like: Boolean,
        keys: List<OrderReviewType>,
        comment:String
    ):String?{
        // Yields null when the response carried no message.
        return repository.sendReview(orderId = orderId,like = like, keys = keys, comment = comment).message
    }
}
