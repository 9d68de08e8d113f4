package api

import retrofit2.Retrofit
import app.driver.orders.OrdersRecommendationApi

/**
 * Returns whatever Retrofit.create yields for the OrdersRecommendationApi interface.
 */
object ApiServiceProvider {
    fun providesApiService(
        retrofit: Retrofit
    ): OrdersRecommendationApi = retrofit.create(OrdersRecommendationApi::class.java)
}
