/*
 * Tracks an order's free waiting period using two registry timers: a countdown under
 * TimerCode.Resumed while the free wait lasts, and an elapsed ticker under TimerCode.Cancelled
 * once it has ended. Pause, pickup and delivery-attempt statuses go to applyFreeWaitInfo, which
 * picks the timer from server times. Delivery and all other statuses clear both timers. A flow
 * combined at construction clears both when the stored order becomes null. It also re-applies the
 * order when the countdown reports expiry, so the switch to the ticker needs no new status update.
 */
package app.ordertimer

import air.OrderInfoStore
import app.AppState
import app.timer.Timer2
import app.timer.Timer2.ExpiryState
import app.timer.Timer2.TimerCode
import app.timer2.TickerRegistry
import com.priravik.remote.dto.UpdateExResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class FreeWaitTracker(private val scope: CoroutineScope,
                      private val timers: TickerRegistry,
                      private val currentOrderRepository: OrderInfoStore) : OrderStatusListener {

    /**
     * Window of the running countdown in ms; both zero means no countdown, which
     * cancelFreeWaitTimers checks before stopping anything.
     */
    private var lastFreeWaitStart = 0L
    private var lastFreeWaitEnd = 0L
    /**
     * Guards the Cancelled ticker so only the first delta is used until it is cancelled.
     */
    private var isTimeoutScheduled = false

    init {
        scope.launch {
            // Emits whenever either the stored order or the Resumed timer state changes;
            // launchIn(this) keeps the collection inside the launched coroutine.
            combine(
                currentOrderRepository.orderInfoFlow,
                timers.getOrCreateFlow(TimerCode.Resumed)) { orderInfo, resumed ->
                    // Clear timers when order is null
                    if (orderInfo == null) {
                        cancelFreeWaitTimers()
                        cancelTimeoutTimer()
                    }

                    // Reapply the free wait info once the timer has expired
                    else if (resumed is ExpiryState.Expired) {
                        applyFreeWaitInfo(orderInfo)
                    }
                }.launchIn(this)
        }
    }

    private fun applyFreeWaitInfo(info: UpdateExResponse.OrderInfo) {
        val freeWaitStartTimeMs = TimeUnit.SECONDS.toMillis(info.freeWaitClientStart)
        val freeWaitEndTimeMs = TimeUnit.SECONDS.toMillis(info.freeWaitClientEnd)
        val nowTimeMs = AppState.getServerTimeMs()

        // Clear timers when server returns 0
        if (freeWaitStartTimeMs == 0L && freeWaitEndTimeMs == 0L) {
            cancelFreeWaitTimers()
            cancelTimeoutTimer()
        }

        // Free wait is over: count the time since it ended
        else if (freeWaitEndTimeMs <= nowTimeMs) {
            cancelFreeWaitTimers()
            scheduleTimeoutTimer(nowTimeMs - freeWaitEndTimeMs)
        }

        // Free wait is still ongoing
        else {
            cancelTimeoutTimer()
            scheduleFreeWaitTimers(freeWaitStartTimeMs, freeWaitEndTimeMs, nowTimeMs)
        }
    }

    private fun scheduleFreeWaitTimers(startMillis: Long, endMillis: Long, nowTimeMs: Long) {
        // An identical window keeps the running countdown; any changed start or end replaces it.
        if (startMillis == lastFreeWaitStart && endMillis == lastFreeWaitEnd) {
            return
        }

        lastFreeWaitStart = startMillis
        lastFreeWaitEnd = endMillis

        // With start 100,000, end 400,000 and now 250,000, the arguments are 0, 300,000 as the
        // window length and 150,000 as the time remaining.
        val state = Timer2.TickerState.Reversed(0L, endMillis - startMillis, endMillis - nowTimeMs)
        scope.launch {
            val timer = Timer2(TimerCode.Resumed, state)
            timers.start(timer)
        }
    }

    private fun scheduleTimeoutTimer(delta: Long) {
        if (isTimeoutScheduled) {
            return
        }
        isTimeoutScheduled = true

        val state = Timer2.TickerState.Ticker(delta)
        scope.launch {
            val timer = Timer2(TimerCode.Cancelled, state)
            timers.start(timer)
        }
    }

    private fun cancelFreeWaitTimers() {
        // A zero window means no countdown was started, so no stop is launched.
        if (lastFreeWaitStart == 0L && lastFreeWaitEnd == 0L) {
            return
        }

        lastFreeWaitStart = 0
        lastFreeWaitEnd = 0
        scope.launch {
            timers.stop(TimerCode.Resumed)
        }
    }

    private fun cancelTimeoutTimer() {
        if (!isTimeoutScheduled) {
            return
        }
        isTimeoutScheduled = false

        scope.launch {
            timers.stop(TimerCode.Cancelled)
        }
    }

    /**
     * A null response or null status changes nothing, while a status with no order info clears
     * both timers.
     */
    override fun onOrderStatusUpdate(response: UpdateExResponse?) {
        if (response == null) {
            return
        }

        val status = response.status
            ?: return

        val orderInfo = response.orderInfo ?: run {
            cancelFreeWaitTimers()
            cancelTimeoutTimer()
            return
        }

        when {
            // Checked first, so a delivery order clears both timers even if a later status check
            // would also match.
            status.isDeliveryOrder() -> {
                cancelFreeWaitTimers()
                cancelTimeoutTimer()
            }

            status.isMissionPause1() -> {
                applyFreeWaitInfo(orderInfo)
            }

            status.isPickupPackage() -> {
                applyFreeWaitInfo(orderInfo)
            }

            status.isDeliveryAttemp() -> {
                applyFreeWaitInfo(orderInfo)
            }

            // Clear timers for other statuses
            else -> {
                cancelFreeWaitTimers()
                cancelTimeoutTimer()
            }
        }
    }
}
