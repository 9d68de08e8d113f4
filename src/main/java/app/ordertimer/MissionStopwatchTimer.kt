/*
 * Runs a count-up ticker under TimerCode.Finished while an order exists and its status is
 * mission-do-waiting, and stops it on any other update that carries a status. The stopwatchStarted
 * flag lets start and stop reach the registry once per transition. Elapsed time is the AppState
 * server time minus the start time that the server reports.
 */
package app.ordertimer

import app.AppState
import app.timer.Timer2
import app.timer.Timer2.TickerState
import app.timer.Timer2.TimerCode
import app.timer2.TickerRegistry
import com.priravik.remote.dto.UpdateExResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 *  Таймер время нахождения курьера в шаге
 *
 * Производит запуск отсчёта времени нахождения курьера в статусе
 * [UpdateExResponse.Status.isMissionDoWaiting].
 */
internal class MissionStopwatchTimer(
        private val scope: CoroutineScope,
        private val timers: TickerRegistry
) : OrderStatusListener {

    private var stopwatchStarted = false

    override fun onOrderStatusUpdate(response: UpdateExResponse?) {
        val status = response?.status ?: return

        if (response.orderInfo != null && status.isMissionDoWaiting()) {
            startStopwatch(status)
        } else {
            stopStopwatch()
        }
    }

    private fun startStopwatch(status: UpdateExResponse.Status) {
        // Without a stopwatch start time the method returns before the flag check, so nothing
        // starts and the flag stays as it was.
        val startTimeMs = status.progressStatusPanel.stopwatchStartTime?.let { startTimeSec ->
            TimeUnit.SECONDS.toMillis(startTimeSec)
        } ?: return

        if (stopwatchStarted) return
        stopwatchStarted = true

        // Initial elapsed value: e.g. a server time of 1000500 ms and a start of 1000 s give 500
        // ms.
        val states = TickerState.Ticker(
                AppState.getServerTimeMs() - startTimeMs
        )
        scope.launch { timers.start(Timer2(TimerCode.Finished, states)) }
    }

    private fun stopStopwatch() {
        if (!stopwatchStarted) {
            return
        }
        stopwatchStarted = false
        scope.launch { timers.stop(TimerCode.Finished) }
    }
}
