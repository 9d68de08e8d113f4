package app.ordertimer

import Ti.a_2
import app.provider2.TimerFlowSource
import app.timer2.TickerRegistry
import gh.d_2
import kotlinx.coroutines.CoroutineScope

internal class CourierWaitTimerProvider(
        private val scope: a_2<CoroutineScope>,
        private val timers: a_2<TickerRegistry>,
        private val observeTimer: a_2<TimerFlowSource>
) : d_2<CourierWaitTimer> {
    companion object CourierWaitTimerFactory {

        @JvmStatic
        fun create(
                scope: a_2<CoroutineScope>,
                timers: a_2<TickerRegistry>,
                observeTimer: a_2<TimerFlowSource>
        ): CourierWaitTimerProvider {
            return CourierWaitTimerProvider(scope, timers, observeTimer)
        }

        /**
         * Construction starts observing the Started timer in the given scope right away.
         */
        fun createCourierWaitTimer(
                scope: CoroutineScope,
                timers: TickerRegistry,
                observeTimer: TimerFlowSource
        ): CourierWaitTimer {
            return CourierWaitTimer(scope, timers, observeTimer)
        }
    }

    override fun get(): CourierWaitTimer {
        // Each call creates a new CourierWaitTimer. Each one subscribes in its init, so repeated
        // calls add more subscriptions in the scope.
        return createCourierWaitTimer(scope.get(), timers.get(), observeTimer.get())
    }
}
