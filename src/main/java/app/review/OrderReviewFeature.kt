package app.review

import android.content.Context
import android.content.Intent

/**
 * The order review (rate the client) screen's entry: the order details map asks it for the intent
 * it launches once the order is rated; OrderReviewNavigator builds it through OrderReviewActivity.
 */
interface OrderReviewFeature {
    fun createIntent(context: Context, orderId: Long): Intent
}
