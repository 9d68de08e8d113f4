/*
 * Request body for a review, serialized under capitalized JSON keys.
 */
package order.review

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quararo.order_review_impl.logic.OrderReviewBody")
data class OrderReviewBody(
    @SerialName("Like") val like: Int,
    @SerialName("Keys") val keys: String,
    @SerialName("Comment") val comment: String,
)
