package api

import El.y_2
import app.driver.orders.OrdersRecommendationApi

/**
 * Returns whatever y_2.b yields for the OrdersRecommendationApi interface.
 */
object ApiServiceProvider {
    fun providesApiService(
        retrofit: y_2
    ): OrdersRecommendationApi = retrofit.b(OrdersRecommendationApi::class.java)
}
