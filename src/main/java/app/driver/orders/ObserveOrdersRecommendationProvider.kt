/*
 * Supplies ObserveOrdersRecommendation for injection. The setting provider is read only inside
 * get, and each get returns a new observer built on the setting it yields.
 */
package app.driver.orders

import dagger.internal.Factory
import javax.inject.Provider

public class ObserveOrdersRecommendationProvider(
  private val memoryRepository: Provider<OrdersRecommendationSetting>
) : dagger.internal.Factory<ObserveOrdersRecommendation> {
  public override fun get(): ObserveOrdersRecommendation =
      createObserveOrdersRecommendation(memoryRepository.get())

  public companion object Factory {
    // Keeps the provider unread until get is called.
    @JvmStatic
    public fun create(memoryRepository: Provider<OrdersRecommendationSetting>):
        ObserveOrdersRecommendationProvider = ObserveOrdersRecommendationProvider(memoryRepository)

    // get builds through this too; it takes a setting that is already resolved.
    public fun createObserveOrdersRecommendation(memoryRepository: OrdersRecommendationSetting):
        ObserveOrdersRecommendation = ObserveOrdersRecommendation(memoryRepository)
  }
}
