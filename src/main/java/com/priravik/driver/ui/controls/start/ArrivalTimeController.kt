/*
 * Turns the current order, session and driver status into the arrival countdown state that the
 * driver sees. onOrderChanged combines those three flows and, while an order exists under a live
 * session, keeps one timer subscription. Running ticks become Running or LongConnectClientMessage
 * states. An expiry either plays a sound and sets Expired, or, for orders with auto arrival time,
 * starts a delayed job that sends ArrivalTimeCommand and sets Expired with the server's text on
 * success. A missing order or a null, expired or guest session cancels both jobs and resets every
 * field. Nothing starts until onOrderChanged is called, and each call launches a further
 * collection in scope.
 */
package com.priravik.driver.ui.controls.start

import app.AppState
import air.DriverStatusRepository
import air.OrderInfoStore
import app.auth.session.SessionFlow
import app.flow.emitWithDelay
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.remote.dto.UpdateExResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.provider2.TimerFlowSource
import app.sound2.SoundsController
import app.timer.Timer2

class ArrivalTimeController(
    private val scope: CoroutineScope,
    private val currentOrderRepository: OrderInfoStore,
    private val orderSoundManager: SoundsController,
    private val orderActionsInvoker: OrderActionsInvoker,
    private val observeSession: SessionFlow,
    private val observeTimer: TimerFlowSource,
    private val driverStatusRepository: DriverStatusRepository,
) {
    /**
     * Set only when an expired timer meets an order with auto arrival time. Every Running tick,
     * status change, refresh and null order clears it, and the send job checks it before sending.
     */
    private var autoArrivalTimeEnable: Boolean = false
    private var onEstimatedArriveTimeListener: Job? = null
    private var onTimerListener: Job? = null
    private var currentOrder: UpdateExResponse.OrderInfo? = null

    private val stateFlow = MutableStateFlow<ArrivalTimeState>(ArrivalTimeState.Idle)

    val state: StateFlow<ArrivalTimeState> = stateFlow

    /**
     * The last driver status seen, so that a change can be detected between emissions.
     */
    private var status: String? = null
    /**
     * armed and delay hold an extension fixed when the countdown first enters the window just
     * above accuracyThreshold; see updateDelay.
     */
    private var armed = false
    private var delay = 0L

    private val ARRIVAL_TIME_THRESHOLD = TimeUnit.MINUTES.toSeconds(2)

    /**
     * Recomputed on every read, so a new AppState.lastAccuracyCheck applies from the next tick.
     * For example, a value of 5 gives 300 seconds.
     */
    private val accuracyThreshold: Long
        get() = TimeUnit.MINUTES.toSeconds(AppState.lastAccuracyCheck)

    fun onOrderChanged() {
        combine(
            currentOrderRepository.orderInfoFlow,
            observeSession.observeSession(),
            driverStatusRepository.getStatus()
        ) { order, session, status ->
            if (order == null || session?.isExpiredOrGuest() != false) {
                refresh()
                return@combine
            }

            // Compares the status values, so the first non-null status after start also clears the
            // flag.
            if (this.status != status?.status) {
                autoArrivalTimeEnable = false
                this.status = status?.status
            }

            // The subscription is made once and reads the latest order on each expiry, until
            // refresh cancels it.
            currentOrder = order
            if (onTimerListener == null) {
                onTimerListener = observeTimer.observe(Timer2.TimerCode.Idle).onEach { timer ->
                    if (timer is Timer2.ExpiryState.Expired) {
                        processArrived(currentOrder)
                    } else if (timer is Timer2.ExpiryState.Running) {
                        updateProgressArrivalTime(timer.min, timer.max, timer.current)
                    }
                }.launchIn(scope)
            }
        }.launchIn(scope)
    }

    private fun refresh() {
        onTimerListener?.cancel()
        onTimerListener = null
        autoArrivalTimeEnable = false
        onEstimatedArriveTimeListener?.cancel()
        onEstimatedArriveTimeListener = null
        armed = false
        delay = 0L
        stateFlow.value = ArrivalTimeState.Idle
    }

    private fun processArrived(order: UpdateExResponse.OrderInfo?) {
        if (order == null) {
            autoArrivalTimeEnable = false
            stateFlow.value = ArrivalTimeState.Idle
            return
        }

        if (order.isAutoArrivalTimeEnabled) {
            autoArrivalTimeEnable = true
            if (onEstimatedArriveTimeListener == null) {
                startEstimatedArriveTimeListener(order)
            }
        } else {
            // Orders without auto arrival time get the sound and a text-less Expired state at
            // once.
            orderSoundManager.playThrottledSound()
            stateFlow.value = ArrivalTimeState.Expired()
        }
    }

    /**
     * Returns the percent of the min..max span already used. For example, min 0, max 600000 and
     * left 150000 give 75.0. An empty or inverted span, or left above max, reports 100, and left
     * below min gives more than 100.
     */
    private fun getProgress(min: Long, max: Long, left: Long): Double {
        if (max <= min || left > max) return 100.0

        return (max - left) * 100.0 / (max - min)
    }

    /**
     * With a threshold of 300, 330 seconds left gives a shift of 30 and returns 90. At 300 or less
     * it returns 0. Above 420 the result is negative, and updateDelay does not arm on that.
     */
    private fun getLeftVal(arrivalTimeLeft: Long): Long {
        val shift = arrivalTimeLeft - accuracyThreshold
        return if (shift > 0)  ARRIVAL_TIME_THRESHOLD - shift else 0
    }

    private fun updateProgressArrivalTime(min: Long, max: Long, left: Long) {
        // Only this seconds value feeds the threshold check and the Running state; getProgress
        // still gets the raw values.
        val arrivalTimeLeft = left / 1000

        val relativeProgress = getProgress(min, max, left)

        val isArrivalTime = updateArrivalState(arrivalTimeLeft)
        // Both branches clear autoArrivalTimeEnable, so a timer that is running again stops the
        // send job the next time it runs.
        if (isArrivalTime) {
            autoArrivalTimeEnable = false
            stateFlow.value = ArrivalTimeState.LongConnectClientMessage(relativeProgress)
        } else {
            autoArrivalTimeEnable = false
            stateFlow.value = ArrivalTimeState.Running(arrivalTimeLeft, relativeProgress)
        }
    }

    private fun updateArrivalState(arrivalTimeLeft: Long): Boolean {
        updateDelay(arrivalTimeLeft)

        // Before arming, this is just left >= threshold. Once armed at t0 seconds left, it reduces
        // to t >= t0 - 120. For example, armed at 330 with a threshold of 300, the message lasts
        // down to 210.
        return AppState.isSearchActive && arrivalTimeLeft + delay >= accuracyThreshold
    }

    private fun startEstimatedArriveTimeListener(order: UpdateExResponse.OrderInfo) {
        // When the block finds the flag cleared, it cancels its own job and clears the field, so a
        // later expiry can start a new one.
        onEstimatedArriveTimeListener = flow<Unit> {
            if (autoArrivalTimeEnable) {
                // The order is captured when the job starts, so this job keeps sending that order
                // id even if currentOrder changes.
                orderActionsInvoker.enqueue(
                    ArrivalTimeCommand.Builder()
                        .withOrderId(order.orderId)
                        .withOnSuccess { response ->
                            stateFlow.value = ArrivalTimeState.Expired(
                                text = response.appBarText
                            )
                        }
                        .build()
                )
            } else {
                onEstimatedArriveTimeListener?.cancel()
                onEstimatedArriveTimeListener = null
            }
        }.emitWithDelay(TimeUnit.SECONDS.toMillis(60)).launchIn(scope)
    }

    private fun updateDelay(arrivalTimeLeft: Long) {
        // While search is inactive, armed and delay keep their values.
        if (!AppState.isSearchActive) return

        val left = getLeftVal(arrivalTimeLeft)

        // Arms once, on the first tick with left above zero. The reset branch runs only when not
        // arming and clears the extension once the seconds left fall to threshold minus 120 or
        // below.
        if (!armed && left > 0) {
            delay = left
            armed = true
        } else if (arrivalTimeLeft <= accuracyThreshold - ARRIVAL_TIME_THRESHOLD) {
            delay = 0
            armed = false
        }
    }
}
