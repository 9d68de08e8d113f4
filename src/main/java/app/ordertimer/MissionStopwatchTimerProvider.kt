package app.ordertimer

import Ti.a_2
import app.timer2.TickerRegistry
import gh.d_2
import kotlinx.coroutines.CoroutineScope

internal class MissionStopwatchTimerProvider(
        private val scope: a_2<CoroutineScope>,
        private val timers: a_2<TickerRegistry>
) : d_2<MissionStopwatchTimer> {
    companion object MissionStopwatchTimerFactory {

        @JvmStatic
        fun create(
                scope: a_2<CoroutineScope>,
                timers: a_2<TickerRegistry>
        ): MissionStopwatchTimerProvider {
            return MissionStopwatchTimerProvider(scope, timers)
        }

        /**
         * Builds the stopwatch directly from dependencies that are already resolved.
         */
        fun createMissionStopwatchTimer(
                scope: CoroutineScope,
                timers: TickerRegistry
        ): MissionStopwatchTimer {
            return MissionStopwatchTimer(scope, timers)
        }
    }

    /**
     * Returns a new stopwatch on every call. Its started flag is per instance, so it only stops a
     * Finished timer that it started itself.
     */
    override fun get(): MissionStopwatchTimer {
        return createMissionStopwatchTimer(scope.get(), timers.get())
    }
}
