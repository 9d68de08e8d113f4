/*
 * Supplies DisableOrdersRecommendation for injection. The setting provider is read only when get
 * runs, and each get builds a new DisableOrdersRecommendation around it.
 */
package app.driver.orders

import dagger.internal.Factory
import javax.inject.Provider

public class DisableOrdersRecommendationProvider(
  private val memoryRepository: Provider<OrdersRecommendationSetting>
) : dagger.internal.Factory<DisableOrdersRecommendation> {
  public override fun get(): DisableOrdersRecommendation =
      createDisableOrdersRecommendation(memoryRepository.get())

  public companion object Factory {
    // Wraps the provider without reading it.
    @JvmStatic
    public fun create(memoryRepository: Provider<OrdersRecommendationSetting>):
        DisableOrdersRecommendationProvider = DisableOrdersRecommendationProvider(memoryRepository)

    // get goes through this too, so both paths build the same way.
    public fun createDisableOrdersRecommendation(memoryRepository: OrdersRecommendationSetting):
        DisableOrdersRecommendation = DisableOrdersRecommendation(memoryRepository)
  }
}
