/*
 * Launches RecommendationOrdersActivity through its launch helper, passing the order info on
 * unchanged, even when it is null.
 */
package app.navigation3

import android.content.Context
import app.delivery.OrderInfo
import com.priravik.screen.recommendation_orders.RecommendationOrdersActivity
import di.recommendation_orders.OrdersRecommendationFeature

class RecommendationOrdersNavigator : OrdersRecommendationFeature {
    override fun openRecommendationOrders(context: Context, orderInfo: OrderInfo?) {
        RecommendationOrdersActivity.launch(context, orderInfo)
    }
}
