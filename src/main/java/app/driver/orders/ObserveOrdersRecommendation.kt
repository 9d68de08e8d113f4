/*
 * Turns the nullable stored recommendation setting into a stream of non-null Booleans. The wrapper
 * flow starts collecting the setting flow only when it is itself collected, and passes each value
 * on after mapping it.
 */
package app.driver.orders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveOrdersRecommendation(
  private val memoryRepository: OrdersRecommendationSetting
) {
  public fun observe(): Flow<Boolean> = MappedFlow(memoryRepository.getFlow())

  private class MappedFlow(
    private val upstream: Flow<Boolean?>
  ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      upstream.collect(Collector(collector))
    }

    private class Collector(
      private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean?> {
      override suspend fun emit(`value`: Boolean?) {
        // An unset setting counts as enabled: null emits true, while false and true pass through
        // unchanged.
        collector.emit(value ?: true)
      }
    }
  }
}
