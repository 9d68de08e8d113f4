/*
 * A factory that keeps providers for the scope and registry and creates a new OrderDeadlineTimer
 * each time get() is called, so each instance keeps its own saved deadline state.
 */
package app.ordertimer

import javax.inject.Provider
import app.timer2.TickerRegistry
import dagger.internal.Factory
import kotlinx.coroutines.CoroutineScope

internal class OrderDeadlineTimerProvider(
        private val scope: Provider<CoroutineScope>,
        private val timers: Provider<TickerRegistry>
) : Factory<OrderDeadlineTimer> {
    companion object OrderDeadlineTimerFactory {

        @JvmStatic
        fun create(
                scope: Provider<CoroutineScope>,
                timers: Provider<TickerRegistry>
        ): OrderDeadlineTimerProvider {
            return OrderDeadlineTimerProvider(scope, timers)
        }

        /**
         * Builds the timer from dependencies that are already resolved; get() calls it.
         */
        fun createOrderDeadlineTimer(scope: CoroutineScope, timers: TickerRegistry): OrderDeadlineTimer {
            return OrderDeadlineTimer(scope, timers)
        }
    }

    override fun get(): OrderDeadlineTimer {
        return createOrderDeadlineTimer(scope.get(), timers.get())
    }
}
