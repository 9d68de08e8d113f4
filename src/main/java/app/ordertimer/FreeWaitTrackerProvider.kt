/*
 * Dagger-style factory for FreeWaitTracker, holding providers for the scope, the timer registry
 * and the order store. create only stores the providers. Each get resolves all three and calls
 * newInstance, so every call builds a new tracker whose init block immediately launches its own
 * collection of the order and countdown flows.
 */
package app.ordertimer

import air.OrderInfoStore
import app.timer2.TickerRegistry
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class FreeWaitTrackerProvider(private val scope: Provider<CoroutineScope>,
                              private val timers: Provider<TickerRegistry>,
                              private val currentOrderRepository: Provider<OrderInfoStore>) : Factory<FreeWaitTracker> {

    companion object {

        @JvmStatic
        fun create(scope: Provider<CoroutineScope>,
                   timers: Provider<TickerRegistry>,
                   currentOrderRepository: Provider<OrderInfoStore>): FreeWaitTrackerProvider {
            return FreeWaitTrackerProvider(scope, timers, currentOrderRepository)
        }

        fun newInstance(scope: CoroutineScope,
                        timers: TickerRegistry,
                        currentOrderRepository: OrderInfoStore): FreeWaitTracker {
            return FreeWaitTracker(scope, timers, currentOrderRepository)
        }
    }

    /**
     * Repeated calls give separate trackers, each with its own window fields and timeout flag.
     */
    override fun get(): FreeWaitTracker {
        return newInstance(scope.get(), timers.get(), currentOrderRepository.get())
    }
}
