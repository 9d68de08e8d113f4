package com.priravik.driver.feature.order.statuspanel.state

import app.driver.model.Tip
import app.navigation12.Screen
import app.order.actions3.ArrivalTimeState
import app.order.actions3.OrderActionView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.priravik.driver.feature.order.actions.OrderAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.timer.Timer2.ExpiryState

/**
 * Base holder for the status panel's LiveData streams; subclasses write the protected mutable
 * fields, and observers see only the read-only views paired with them.
 */
open class StatusPanelStateHolder(
    private val scope: CoroutineScope
) : OrderStatusPanel {

    /**
     * These two builders emit nothing, so observers never receive a value from them; the builders
     * below emit one fixed value each.
     */
    override val visibilityState: LiveData<out OrderActionView?> = liveData<OrderActionView?> { }
    override val subtitleState: LiveData<out Boolean?> = liveData<Boolean?> { }
    override val primaryState: LiveData<out StatusPanelState?> =
        liveData<StatusPanelState?> { emit(StatusPanelState.ExpandedState.INSTANCE) }
    override val buttonsState: LiveData<out StatusPanelState2?> = liveData<StatusPanelState2?> { emit(null) }
    override val timerState: LiveData<out ArrivalTimeState?> = liveData<ArrivalTimeState?> { emit(null) }
    override val footerState: LiveData<out OrderActionView?> =
        liveData<OrderActionView?> { emit(OrderActionView(action = OrderAction(OrderAction.ActionCode.Rate))) }

    /**
     * Each protected mutable field below backs the override declared right after it, e.g.
     * progressState exposes mutableTimerState.
     */
    protected val mutableTimerState = MutableLiveData<OrderActionView?>()
    override val progressState: LiveData<out OrderActionView?> = mutableTimerState
    protected val mutableExpiryState = MutableLiveData<Tip?>()
    override val iconState: LiveData<out Tip?> = mutableExpiryState
    protected val mutableProgressState = MutableLiveData<OrderActionView?>()
    override val titleState: LiveData<out OrderActionView?> = mutableProgressState
    protected val mutableDetailState = MutableLiveData<Screen?>()
    override val secondaryState: LiveData<out Screen?> = mutableDetailState
    protected val mutableHintState = MutableLiveData<StatusPanelSideEffect?>()
    override val headerState: LiveData<out StatusPanelSideEffect?> = mutableHintState

    private var timerJob: Job? = null
    /**
     * True only from startTimer until the job's first 300 ms delay ends; cancelTimer reads it to
     * decide whether to clear the status at once or later.
     */
    private var expiryPending = false

    protected fun startTimer(timeoutMs: Long, onExpired: () -> Unit) {
        // cancel running timer
        cancelTimer()

        expiryPending = true
        // The safe call leaves the value null if no view was set yet, so the timer shows only on
        // an existing view.
        mutableTimerState.value = mutableTimerState.value?.copy(timerStatus = ExpiryState.Running(min = 0, max = timeoutMs, current = 0))
        timerJob = scope.launch {
            delay(300L)
            expiryPending = false
            var elapsed = 0L

            // Ticks every 20 ms: with timeoutMs = 100 it emits current 0, 20, 40, 60, 80, then
            // Expired, about 400 ms after the start.
            while (elapsed < timeoutMs) {
                mutableTimerState.value = mutableTimerState.value?.copy(timerStatus = ExpiryState.Running(min = 0, max = timeoutMs, current = elapsed))
                delay(20)
                elapsed += 20
            }

            // A cancelled job stops inside delay, so it never reaches this point and onExpired is
            // not called.
            mutableTimerState.value = mutableTimerState.value?.copy(timerStatus = ExpiryState.Expired())
            onExpired()
        }
    }

    protected fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
        // a timer cancelled during its first 300 ms clears its status only after a short delay
        if (expiryPending) {
            expiryPending = false
            // This coroutine is not stored in timerJob, so a later cancelTimer cannot stop it.
            scope.launch {
                delay(700L)
                mutableTimerState.value = mutableTimerState.value?.copy(timerStatus = null)
            }
        } else {
            mutableTimerState.value = mutableTimerState.value?.copy(timerStatus = null)
        }
    }

    override fun close() {
        cancelTimer()
    }
}
