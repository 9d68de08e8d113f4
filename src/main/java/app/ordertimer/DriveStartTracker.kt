/*
 * Starts an elapsed-time ticker for an order's drive once a status update reports isMissionDo, and
 * stops it when an update has a status but no order info. The ticker's initial value is server
 * time minus the drive start timestamp. A boolean flag lets repeated updates start the ticker at
 * most once until it is cancelled. Registry calls run in coroutines launched on the injected
 * scope.
 */
package app.ordertimer

import app.AppState
import app.timer.Timer2
import app.timer.Timer2.TimerCode
import app.timer2.TickerRegistry
import com.priravik.remote.dto.UpdateExResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Order drive start timer: counts the time elapsed since the drive started
 */
class DriveStartTracker(private val scope: CoroutineScope, private val timers: TickerRegistry) : OrderStatusListener {

    /**
     * Set synchronously, before the launched coroutine runs, so a second update arriving quickly
     * cannot launch a second start.
     */
    private var isDriveStartScheduled = false

    private fun scheduleDriveStart(info: UpdateExResponse.OrderInfo) {
        if (isDriveStartScheduled) {
            return
        }
        isDriveStartScheduled = true

        val now = AppState.getServerTimeMs()
        // The timestamp is in seconds: 1000 s becomes 1,000,000 ms, and with server time 1,005,000
        // ms the ticker starts at 5,000 ms already elapsed.
        val from = TimeUnit.SECONDS.toMillis(info.driveStartTimestamp)
        val state = Timer2.TickerState.Ticker(now - from)
        scope.launch {
            val timer = Timer2(TimerCode.Failed, state)
            timers.start(timer)
        }
    }

    private fun cancelDriveStart() {
        if (!isDriveStartScheduled) {
            return
        }
        isDriveStartScheduled = false

        scope.launch {
            timers.stop(TimerCode.Failed)
        }
    }

    /**
     * A null response or null status changes nothing; statuses other than isMissionDo leave a
     * running ticker as it is.
     */
    override fun onOrderStatusUpdate(response: UpdateExResponse?) {
        if (response == null) {
            return
        }

        val status = response.status
            ?: return

        val orderInfo = response.orderInfo ?: run {
            cancelDriveStart()
            return
        }
        if (status.isMissionDo()) {
            scheduleDriveStart(orderInfo)
        }
    }
}
