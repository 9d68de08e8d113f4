/*
 * Runs a countdown under TimerCode.Started while an order is not yet accepted and its status is
 * mission start or courier set, and stops it on every other update that carries a status. Order
 * status updates drive start and stop. A separate observer of the Started timer calls
 * stopWaitTimer when that timer's flow emits null, so local state follows the registry. The
 * waitTimerStarted flag keeps repeated updates from re-sending start or stop. Registry calls run
 * in the given scope on Dispatchers.IO.
 */
package app.ordertimer

import kotlinx.coroutines.Dispatchers
import app.AppState
import app.provider2.TimerFlowSource
import app.timer.Timer2
import app.timer.Timer2.TickerState
import app.timer.Timer2.TimerCode
import app.timer2.TickerRegistry
import com.priravik.remote.dto.UpdateExResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Таймер время ожидания курьером заказа
 *
 * Производит запуск стартового обратного отчёта оставлешийся до закрепления и/или старта заказа
 * [Timer2.TimerCode.Started] и останавливает его, когда наблюдаемый таймер пропадает.
 * Рассчёт времени произовидится на основе конфигурации [AppState.autoCancelInfo].
 */
internal class CourierWaitTimer(
        private val scope: CoroutineScope,
        private val timers: TickerRegistry,
        observeTimer: TimerFlowSource
) : OrderStatusListener {

    /**
     * True from a start request until the next stop; both methods check it, so each transition
     * reaches the registry once.
     */
    private var waitTimerStarted = false

    init {
        // A null emission means the Started timer is gone, and stopping here clears the flag so a
        // later qualifying update can start it again.
        observeTimer.observe(TimerCode.Started)
                .onEach { if (it == null) stopWaitTimer() }
                .launchIn(scope)
    }

    override fun onOrderStatusUpdate(response: UpdateExResponse?) {
        val status = response?.status ?: return
        val orderInfo = response.orderInfo
        if (orderInfo == null) {
            stopWaitTimer()
        } else if (!orderInfo.isAccepted && status.isMissionStart()) {
            startWaitTimer()
        } else if (!orderInfo.isAccepted && status.isCourierSet()) {
            startWaitTimer()
        } else {
            stopWaitTimer()
        }
    }

    private fun startWaitTimer() {
        if (waitTimerStarted) {
            return
        }
        waitTimerStarted = true
        // waitTime is in seconds, e.g. 300 becomes 300000 ms, and the countdown begins full, at
        // its maximum.
        val waitDuration = TimeUnit.SECONDS.toMillis(AppState.autoCancelInfo.waitTime.toLong())
        val durations = TickerState.Reversed(0, waitDuration, waitDuration)
        scope.launch(Dispatchers.IO) {
            timers.start(Timer2(TimerCode.Started, durations))
        }
    }

    private fun stopWaitTimer() {
        if (!waitTimerStarted) {
            return
        }
        waitTimerStarted = false
        scope.launch(Dispatchers.IO) { timers.stop(TimerCode.Started) }
    }
}
