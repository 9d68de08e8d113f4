/*
 * A Dagger-style factory that defers resolving the scope, registry and timer source until get() is
 * called, then builds a CourierWaitTimer from them.
 */
package app.ordertimer

import javax.inject.Provider
import app.provider2.TimerFlowSource
import app.timer2.TickerRegistry
import dagger.internal.Factory
import kotlinx.coroutines.CoroutineScope

internal class CourierWaitTimerProvider(
        private val scope: Provider<CoroutineScope>,
        private val timers: Provider<TickerRegistry>,
        private val observeTimer: Provider<TimerFlowSource>
) : Factory<CourierWaitTimer> {
    companion object CourierWaitTimerFactory {

        @JvmStatic
        fun create(
                scope: Provider<CoroutineScope>,
                timers: Provider<TickerRegistry>,
                observeTimer: Provider<TimerFlowSource>
        ): CourierWaitTimerProvider {
            return CourierWaitTimerProvider(scope, timers, observeTimer)
        }

        /**
         * Calls the constructor directly with dependencies that are already resolved; get() goes
         * through it.
         */
        fun createCourierWaitTimer(
                scope: CoroutineScope,
                timers: TickerRegistry,
                observeTimer: TimerFlowSource
        ): CourierWaitTimer {
            return CourierWaitTimer(scope, timers, observeTimer)
        }
    }

    /**
     * Each call resolves the providers again and returns a new CourierWaitTimer, so two calls give
     * separate flags and each starts its own observer of the Started timer.
     */
    override fun get(): CourierWaitTimer {
        return createCourierWaitTimer(scope.get(), timers.get(), observeTimer.get())
    }
}
