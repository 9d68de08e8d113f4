/*
 * start returns at once and launches a coroutine in the app scope that calls the registry's stop
 * for the Started code.
 */
package app.ordertimer2

import app.timer.Timer2
import app.timer2.TickerRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Запускает таймер
 */
class TimerLauncher(
    private val appScope: CoroutineScope,
    private val timers: TickerRegistry,
) {

    fun start() {
        appScope.launch {
            timers.stop(
                code = Timer2.TimerCode.Started,
            )
        }
    }
}
