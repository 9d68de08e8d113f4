package app.ordertimer2

import app.timer2.TickerRegistry
import kotlinx.coroutines.CoroutineScope

/**
 * Each get() builds a new TimerLauncher, fetching both dependencies from their wrappers at that
 * moment.
 */
internal class TimerLauncherProvider(
    private val appScope: Ti.a_2<CoroutineScope>,
    private val timers: Ti.a_2<TickerRegistry>
) : gh.d_2<TimerLauncher> {

    override fun get(): TimerLauncher = newLauncher(
        appScope = appScope.get(),
        timers = timers.get()
    )

    companion object {

        /**
         * Creates a new TimerLauncherProvider instance
         */
        @JvmStatic
        fun create(
            appScope: Ti.a_2<CoroutineScope>,
            timers: Ti.a_2<TickerRegistry>
        ): TimerLauncherProvider {
            return TimerLauncherProvider(
                appScope = appScope,
                timers = timers
            )
        }

        /**
         * Creates a new TimerLauncher instance given it's dependencies
         */
        fun newLauncher(appScope: CoroutineScope, timers: TickerRegistry): TimerLauncher {
            return TimerLauncher(
                appScope = appScope,
                timers = timers
            )
        }
    }
}
