package di.recommendation_orders

import android.content.Context
import app.delivery.OrderInfo

/**
 * Opens the screen of orders recommended to the driver, optionally next to the order at hand.
 */
interface OrdersRecommendationFeature {
    fun openRecommendationOrders(context: Context, orderInfo: OrderInfo?)
}
