/*
 * Pairs one review type with a flag for whether it is selected.
 */
package order.review

import app.di.provider.OrderReviewType

data class OrderReview(val type: OrderReviewType, val selected: Boolean)
