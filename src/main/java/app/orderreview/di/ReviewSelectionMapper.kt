package app.orderreview.di

import order.review.OrderReviewApi
import order.review.ReviewState

class ReviewSelectionMapper {
    fun mapSelectedItems(list: List<ReviewState>): List<OrderReviewApi> {
        // Keeps input order; an empty list or one with nothing selected yields an empty list.
        return list.filter { it.selected }
            .map { it.type }
    }
}
