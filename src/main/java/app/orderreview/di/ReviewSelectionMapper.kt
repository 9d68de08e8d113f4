/*
 * Keeps only the reviews marked selected and returns their types, in the original order.
 */
package app.orderreview.di

import app.di.provider.OrderReviewType
import order.review.OrderReview

class ReviewSelectionMapper {
    fun mapSelectedItems(list: List<OrderReview>): List<OrderReviewType> {
        return list.filter { it.selected }
            .map { it.type }
    }
}
