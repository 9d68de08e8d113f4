/*
 * Fetches a recommendation remotely and then stores it in the memory cache; if the fetch throws,
 * the cache keeps its previous value.
 */
package app.driver.orders

class RefreshRequestedOrders(
  private val memoryRepository: OrdersRecommendationCache,
  private val remoteRepository: OrdersRecommendationRepository
) {
  public suspend fun refresh() {
    val recommendation = remoteRepository.fetchOrdersRecommendation()
    memoryRepository.setRecommendation(recommendation)
  }
}
