/*
 * Merges the live requested order ids into the cached recommendation. combine emits once both
 * sources have produced a value, then again whenever either one changes.
 */
package app.driver.orders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import app.factory3.RequestedOrdersObserver
import app.factory3.containsOrder

class ObserveRequestedOrdersWithMemory(
  private val observeRequestedOrders: RequestedOrdersObserver,
  private val memoryRepository: OrdersRecommendationCache
) {
  public fun observe(): Flow<OrdersRecommendation> {
    // Null cache values are filtered out, so nothing is emitted until a recommendation is stored,
    // and a later clear adds no new emission.
    return observeRequestedOrders.observe().combine(memoryRepository.observe().filterNotNull())
        { orderIds, state -> state.copy(orders = state.orders
        .map {
          when {
            // A flag that is already true in the cache is kept; only false flags are recomputed
            // from the ids, so an order stays marked once it is marked there.
            it.flags.isRequested -> it
            else -> it.copy(flags = it.flags.copy(isRequested = orderIds.containsOrder(it)))
          }
        }) }
  }
}
