package com.priravik.driver.feature.order.statuspanel.state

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
 * Writes to the mutable states run in coroutines launched on scope. LiveData.setValue throws off
 * the main thread, so scope must dispatch on the main thread.
 */
open class StatusPanelStateHolder(
    private val scope: CoroutineScope
) : OrderStatusPanel {

    private val noopState = liveData<Any?> { }
    private val idleState = liveData<StatusPanelState?> { }
    /**
     * A liveData builder runs its block once it is first observed. The primary and footer states
     * emit one fixed value, and the empty blocks never emit.
     */
    private val actionState = liveData<StatusPanelState?> { emit(StatusPanelState.ExpandedState) }
    private val clearedState = liveData<OrderActionView?> { emit(null) }
    private val defaultState = liveData<ActionsState?> { emit(null) }
    private val startActionState = liveData<OrderActionView?> { emit(OrderActionView(action = OrderAction(OrderAction.ActionCode.Rate))) }

    private val mutableTimerState = MutableLiveData<OrderActionView?>()
    private val timerState = mutableTimerState
    private val mutableExpiryState = MutableLiveData<OrderActionView?>()
    private val expiryState = mutableExpiryState
    private val mutableProgressState = MutableLiveData<OrderActionView?>()
    private val progressState = mutableProgressState
    private val mutableDetailState = MutableLiveData<Boolean?>()
    private val detailState = mutableDetailState
    private val mutableHintState = MutableLiveData<OrderActionView?>()
    private val hintState = mutableHintState

    private var timerJob: Job? = null
    private var expiryPending = false

    override fun getPrimaryState(): LiveData<*> {
        return actionState
    }

    override fun getSecondaryState(): LiveData<*> {
        return detailState
    }

    override fun getTitleState(): LiveData<*> {
        return progressState
    }

    override fun getSubtitleState(): LiveData<*> {
        return idleState
    }

    override fun getHeaderState(): LiveData<*> {
        return hintState
    }

    override fun getFooterState(): LiveData<*> {
        return startActionState
    }

    override fun getProgressState(): LiveData<*> {
        return timerState
    }

    override fun getIconState(): LiveData<*> {
        return expiryState
    }

    override fun getButtonsState(): LiveData<*> {
        return clearedState
    }

    override fun getTimerState(): LiveData<*> {
        return defaultState
    }

    override fun getVisibilityState(): LiveData<*> {
        return noopState
    }

    protected fun getMutableTimerState() = mutableTimerState

    protected fun getMutableExpiryState() = mutableExpiryState

    protected fun getMutableDetailState() = mutableDetailState

    protected fun getMutableHintState() = mutableHintState

    /**
     * Ticks every 20 ms after a 300 ms lead-in. For timeoutMs 1000 that is 50 ticks, so Expired is
     * posted about 1300 ms after the call. A timeoutMs of zero or less expires right after the
     * lead-in.
     */
    protected fun startTimer(timeoutMs: Long, onExpired: () -> Unit) {
        // cancel running timer
        cancelTimer()

        expiryPending = true
        // Every update copies the current view, so while mutableTimerState holds null, each write
        // leaves it null.
        mutableTimerState.value = mutableTimerState.value?.copy(timerStatus = ExpiryState.Running(elapsed = 0, total = timeoutMs, pause = 0))
        timerJob = scope.launch {
            delay(300L)
            // From here on, cancelTimer clears the status at once instead of after 700 ms.
            expiryPending = false
            var elapsed = 0L

            while (elapsed < timeoutMs) {
                mutableTimerState.value = mutableTimerState.value?.copy(timerStatus = ExpiryState.Running(elapsed = 0, total = timeoutMs, pause = elapsed))
                delay(20)
                elapsed += 20
            }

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
            // This delayed clear is not stored in timerJob, so a later cancelTimer or close does
            // not stop it.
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
