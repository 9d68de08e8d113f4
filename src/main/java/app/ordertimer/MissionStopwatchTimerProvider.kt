/*
 * A factory that holds providers for the scope and registry and builds a new MissionStopwatchTimer
 * on each get(), resolving both providers at that moment.
 */
package app.ordertimer

import javax.inject.Provider
import app.timer2.TickerRegistry
import dagger.internal.Factory
import kotlinx.coroutines.CoroutineScope

internal class MissionStopwatchTimerProvider(
        private val scope: Provider<CoroutineScope>,
        private val timers: Provider<TickerRegistry>
) : Factory<MissionStopwatchTimer> {
    companion object MissionStopwatchTimerFactory {

        /**
         * A static entry point that only wraps the given providers; nothing is resolved until
         * get().
         */
        @JvmStatic
        fun create(
                scope: Provider<CoroutineScope>,
                timers: Provider<TickerRegistry>
        ): MissionStopwatchTimerProvider {
            return MissionStopwatchTimerProvider(scope, timers)
        }

        fun createMissionStopwatchTimer(
                scope: CoroutineScope,
                timers: TickerRegistry
        ): MissionStopwatchTimer {
            return MissionStopwatchTimer(scope, timers)
        }
    }

    override fun get(): MissionStopwatchTimer {
        return createMissionStopwatchTimer(scope.get(), timers.get())
    }
}
