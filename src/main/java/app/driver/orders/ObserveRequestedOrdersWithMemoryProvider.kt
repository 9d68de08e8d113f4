/*
 * Supplies ObserveRequestedOrdersWithMemory for injection. Both providers are read only inside
 * get, observer first and cache second. Each get returns a new instance combining the two.
 */
package app.driver.orders

import dagger.internal.Factory
import javax.inject.Provider
import app.factory3.RequestedOrdersObserver

public class ObserveRequestedOrdersWithMemoryProvider(
  private val observeRequestedOrders: Provider<RequestedOrdersObserver>,
  private val memoryRepository: Provider<OrdersRecommendationCache>
) : dagger.internal.Factory<ObserveRequestedOrdersWithMemory> {
  public override fun get(): ObserveRequestedOrdersWithMemory =
      createObserveRequestedOrdersWithMemory(observeRequestedOrders.get(), memoryRepository.get())

  public companion object Factory {
    // Stores both providers without reading either, so neither the observer nor the cache is
    // resolved at this point.
    @JvmStatic
    public fun create(
      observeRequestedOrders: Provider<RequestedOrdersObserver>,
      memoryRepository: Provider<OrdersRecommendationCache>,
    ): ObserveRequestedOrdersWithMemoryProvider =
        ObserveRequestedOrdersWithMemoryProvider(observeRequestedOrders, memoryRepository)

    // get delegates here, which keeps a single construction path for already-resolved
    // dependencies.
    public fun createObserveRequestedOrdersWithMemory(
      observeRequestedOrders: RequestedOrdersObserver,
      memoryRepository: OrdersRecommendationCache,
    ): ObserveRequestedOrdersWithMemory =
        ObserveRequestedOrdersWithMemory(observeRequestedOrders, memoryRepository)
  }
}
