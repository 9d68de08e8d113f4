/*
 * Supplies RefreshRequestedOrders for injection. Both the memory and the remote providers are read
 * only when get runs, memory first, and each get builds a new instance.
 */
package app.driver.orders

import dagger.internal.Factory
import javax.inject.Provider

public class RefreshRequestedOrdersProvider(
  private val memoryRepository: Provider<OrdersRecommendationCache>,
  private val remoteRepository: Provider<OrdersRecommendationRepository>
) : dagger.internal.Factory<RefreshRequestedOrders> {
  /**
   * Both dependencies are resolved again on every call, so the instance uses whatever the
   * providers currently return.
   */
  public override fun get(): RefreshRequestedOrders =
      createRefreshRequestedOrders(memoryRepository.get(), remoteRepository.get())

  public companion object Factory {
    // Holds both providers unread, so building this factory needs neither repository.
    @JvmStatic
    public fun create(
      memoryRepository: Provider<OrdersRecommendationCache>,
      remoteRepository: Provider<OrdersRecommendationRepository>,
    ): RefreshRequestedOrdersProvider = RefreshRequestedOrdersProvider(memoryRepository,
        remoteRepository)

    // get shares this single construction path.
    public fun createRefreshRequestedOrders(
      memoryRepository: OrdersRecommendationCache,
      remoteRepository: OrdersRecommendationRepository,
    ): RefreshRequestedOrders = RefreshRequestedOrders(memoryRepository, remoteRepository)
  }
}
