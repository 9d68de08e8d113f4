package app.ordertimer

import Ti.a_2
import app.timer2.TickerRegistry
import gh.d_2
import kotlinx.coroutines.CoroutineScope

internal class OrderDeadlineTimerProvider(
        private val scope: a_2<CoroutineScope>,
        private val timers: a_2<TickerRegistry>
) : d_2<OrderDeadlineTimer> {
    companion object OrderDeadlineTimerFactory {

        @JvmStatic
        fun create(
                scope: a_2<CoroutineScope>,
                timers: a_2<TickerRegistry>
        ): OrderDeadlineTimerProvider {
            return OrderDeadlineTimerProvider(scope, timers)
        }

        /**
         * Builds the timer directly from dependencies that are already resolved.
         */
        fun createOrderDeadlineTimer(scope: CoroutineScope, timers: TickerRegistry): OrderDeadlineTimer {
            return OrderDeadlineTimer(scope, timers)
        }
    }

    override fun get(): OrderDeadlineTimer {
        // Each call builds a new timer, so the last-dates state is not shared between instances.
        return createOrderDeadlineTimer(scope.get(), timers.get())
    }
}
