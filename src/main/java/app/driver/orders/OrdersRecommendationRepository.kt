/*
 * Fetches recommended orders and converts the response to the domain model.
 */
package app.driver.orders

class OrdersRecommendationRepository(private val api: OrdersRecommendationApi) {

    suspend fun fetchOrdersRecommendation(): OrdersRecommendation =
            api.fetchRecommendedOrders().toDomain()
}
