/*
 * Stores an explicit false, which ObserveOrdersRecommendation passes through instead of defaulting
 * it to true.
 */
package app.driver.orders

class DisableOrdersRecommendation(
  private val memoryRepository: OrdersRecommendationSetting
) {
  public fun disable() {
    memoryRepository.setValue(false)
  }
}
