/*
 * Internal factory for TimerLauncher: create stores providers for the app scope and the registry,
 * and each get resolves both and builds a new launcher through newLauncher.
 */
package app.ordertimer2

import app.timer2.TickerRegistry
import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider
import dagger.internal.Factory

internal class TimerLauncherProvider(
    private val appScope: Provider<CoroutineScope>,
    private val timers: Provider<TickerRegistry>
) : Factory<TimerLauncher> {

    /**
     * Both dependencies are fetched per call, so a launcher receives whatever scope and registry
     * the providers return at that moment.
     */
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
            appScope: Provider<CoroutineScope>,
            timers: Provider<TickerRegistry>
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
            // Can be called directly when the scope and registry are already available, bypassing
            // the providers.
            return TimerLauncher(
                appScope = appScope,
                timers = timers
            )
        }
    }
}
