/*
 * Decides whether a review submission may go ahead. It returns `SelectReview` when reviews exist
 * but none is selected, and `NeedComment` when a selected type requires a comment that is blank.
 * Otherwise it returns null, which means nothing blocks the submission; an empty list always
 * yields null.
 */
package com.quararo.order_review_impl

import com.quararo.order_review_impl.OrderReviewViewModel.SubmitStatus
import order.review.OrderReview

class ReviewSubmitValidator {
    fun validate(list: List<OrderReview>, comment: String): SubmitStatus? {
        val selected = list.filter { it.selected }

        return when {
            list.isNotEmpty() && selected.isEmpty() -> SubmitStatus.SelectReview
            selected.isNotEmpty() -> {
                // A comment is needed as soon as one selected review type asks for it
                if (selected.any { it.type.isCommentRequired }) {
                    when {
                        // A whitespace-only comment such as "  " counts as blank, so it still
                        // gives `NeedComment`.
                        comment.isNotBlank() -> null
                        else -> SubmitStatus.NeedComment
                    }
                } else {
                    null
                }
            }

            else -> null
        }
    }
}
