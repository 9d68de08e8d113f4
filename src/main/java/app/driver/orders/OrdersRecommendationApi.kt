/*
 * Declares a suspending Retrofit GET that fetches the recommended-orders response.
 */
package app.driver.orders

import retrofit2.http.GET

interface OrdersRecommendationApi {

    @GET("api/v1/driver/recommended-orders")
    suspend fun fetchRecommendedOrders(): OrdersRecommendationDto

}
