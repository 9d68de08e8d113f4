/*
 * Fulfils `OrderReviewFeature` by forwarding context and order id to
 * `OrderReviewActivity.createIntent`.
 */
package com.quararo.order_review_impl

import android.content.Context
import android.content.Intent
import app.review.OrderReviewFeature

class OrderReviewNavigator : OrderReviewFeature {
    override fun createIntent(context: Context, orderId: Long): Intent {
        return OrderReviewActivity.createIntent(context, orderId)
    }
}
