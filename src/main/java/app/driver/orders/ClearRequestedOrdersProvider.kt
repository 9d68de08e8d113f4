/*
 * Supplies ClearRequestedOrders for injection. The cache provider is read only inside get, and
 * each get wraps the returned cache in a new ClearRequestedOrders.
 */
package app.driver.orders

import dagger.internal.Factory
import javax.inject.Provider

public class ClearRequestedOrdersProvider(
  private val memoryRepository: Provider<OrdersRecommendationCache>
) : dagger.internal.Factory<ClearRequestedOrders> {
  public override fun get(): ClearRequestedOrders = createClearRequestedOrders(memoryRepository.get())

  public companion object Factory {
    // Keeps the provider unread, so asking for this factory never touches the cache.
    @JvmStatic
    public fun create(memoryRepository: Provider<OrdersRecommendationCache>):
        ClearRequestedOrdersProvider = ClearRequestedOrdersProvider(memoryRepository)

    public fun createClearRequestedOrders(memoryRepository: OrdersRecommendationCache):
        ClearRequestedOrders = ClearRequestedOrders(memoryRepository)
  }
}
