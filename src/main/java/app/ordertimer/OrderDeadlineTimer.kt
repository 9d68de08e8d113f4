/*
 * Counts down under TimerCode.Idle the time left until the order deadline. It runs for delivery
 * statuses, and for accepted orders at mission start or courier set. Every other update that
 * carries a status cancels it, including one with no order info. The last seen driver-set date and
 * deadline both block duplicate starts and mark whether a timer is running; zero in both means
 * none is.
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
 * Таймер срока доставки заказа
 *
 * Производит вычисление времени оставшегося до окончания заказа по дедлайну и запускает обратный отчёт
 * времени [Timer2.TimerCode.Idle] оставшийся до окончания заказа.
 */
internal class OrderDeadlineTimer(
        private val scope: CoroutineScope,
        private val timers: TickerRegistry
) : OrderStatusListener {

    private var lastDriverSetDate: Long = 0
    private var lastOrderDeadline: Long = 0

    override fun onOrderStatusUpdate(response: UpdateExResponse?) {
        val status = response?.status ?: return
        val orderInfo = response.orderInfo
        if (orderInfo == null) {
            cancelTimer()
        } else if (status.isDeliveryStatus()) {
            scheduleDeadline(orderInfo)
        } else if (orderInfo.isAccepted && status.isMissionStart()) {
            scheduleDeadline(orderInfo)
        } else if (orderInfo.isAccepted && status.isCourierSet()) {
            scheduleDeadline(orderInfo)
        } else {
            cancelTimer()
        }
    }

    private fun scheduleDeadline(info: UpdateExResponse.OrderInfo) {
        // The same pair as last time means the running countdown is already correct, so repeated
        // updates do not restart it.
        if (lastDriverSetDate == info.orderDriverSetDate && lastOrderDeadline == info.orderDeadline)
            return

        lastDriverSetDate = info.orderDriverSetDate
        lastOrderDeadline = info.orderDeadline

        val driverSetDate = TimeUnit.SECONDS.toMillis(lastDriverSetDate)
        val orderDeadline = TimeUnit.SECONDS.toMillis(lastOrderDeadline)
        val serverTimeMs = AppState.getServerTimeMs()
        // Max is the whole window and current is what remains now. E.g. set at 1000 s with a
        // deadline of 4600 s and a server time of 2000000 ms gives a max of 3600000 ms and a
        // current of 2600000 ms.
        val durations = TickerState.Reversed(
                min = 0,
                max = orderDeadline - driverSetDate,
                current = orderDeadline - serverTimeMs
        )
        scope.launch { timers.start(Timer2(TimerCode.Idle, durations)) }
    }

    private fun cancelTimer() {
        // Zero in both fields is the not-running state, so stop is sent only once.
        if (lastDriverSetDate == 0L && lastOrderDeadline == 0L) {
            return
        }
        lastDriverSetDate = 0
        lastOrderDeadline = 0
        scope.launch { timers.stop(TimerCode.Idle) }
    }

}
