/*
 * Drops the cached orders recommendation by writing null into the memory cache.
 */
package app.driver.orders

class ClearRequestedOrders(
  private val memoryRepository: OrdersRecommendationCache
) {
  public fun clear() {
    memoryRepository.setRecommendation(recommendation = null)
  }
}
