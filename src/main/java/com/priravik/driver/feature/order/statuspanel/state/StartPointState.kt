/*
 * Drives the status panel while the order is at its start point: the panel stays hidden, the tip
 * becomes the expiry state, and an action for the first address is offered. When that action
 * starts, finishes or fails, the code either arms a timer or enqueues an in-place command right
 * away, depending on the status panel flag. The timer, action and detail states come from
 * StatusPanelStateHolder. With the flag on, the finish or failure cancels the timer that was armed
 * when the action started.
 */
package com.priravik.driver.feature.order.statuspanel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.feature.commandinvoker.command.order.actions.InPlaceCommand
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode.KipInPlace
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode.Rate
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode.Report
import com.priravik.remote.dto.UpdateExResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import app.navigation12.Screen
import app.order.actions3.OrderActionView
import statuspanel.StatusPanelFlag
import app.timer.Timer2
import app.timer.Timer2.TimerCode
import app.provider2.TimerFlowSource
import app.driver.model.Tip

class StartPointState(
    scope: CoroutineScope,
    private val statusPanelFlag: StatusPanelFlag,
    private val driverStatus: UpdateExResponse.Status,
    private val orderInfo: UpdateExResponse.OrderInfo,
    private val orderActionsInvoker: OrderActionsInvoker,
    observeTimer: TimerFlowSource
) : StatusPanelStateHolder(scope) {

    /**
     * Emits a single HiddenState and then ends, so this state never shows the primary panel.
     */
    override val primaryState: LiveData<StatusPanelState> = liveData {
        emit(StatusPanelState.HiddenState.INSTANCE)
    }

    /**
     * Follows the timer stream for TimerCode.Idle and wraps each value in a view that has no
     * action.
     */
    override val visibilityState = observeTimer.observe(TimerCode.Idle)
        .map { OrderActionView(action = null, timerStatus = it as Timer2.ExpiryState?) }
        .asLiveData()

    init {
        // A Tip is built only when the driver status has tip text; with no tip or no text, the
        // expiry state is null.
        mutableExpiryState.value = driverStatus
            .tip
            ?.text
            ?.let {
                Tip(it, driverStatus.status)
            }
        mutableTimerState.value = startPointActionOf(orderInfo)
    }

    override fun onActionStarted(action: OrderAction) {
        // Only KipInPlace reacts, and only with the flag on; the timer gets the flag's duration
        // and a block that runs the in-place step with the state carried in the action code.
        if (action.code is KipInPlace && statusPanelFlag.isEnabled()) {
            startTimer(statusPanelFlag.timerDuration()) {
                runInPlaceState(action.code.state)
            }
        }
    }

    override fun onActionFinished(action: OrderAction) {
        when (action.code) {
            is Rate -> mutableDetailState.value = Screen.OrderActions

            is KipInPlace -> {
                // With the flag on, finishing cancels the timer armed in onActionStarted; with the
                // flag off, no timer was armed, so the in-place step runs at once.
                if (statusPanelFlag.isEnabled()) {
                    cancelTimer()
                } else {
                    runInPlaceState(action.code.state)
                }
            }
            else -> Unit
        }
    }

    override fun onActionFailed(action: OrderAction) {
        when (action.code) {
            is KipInPlace -> {
                // A failed KipInPlace only cancels the pending timer and enqueues nothing.
                if (statusPanelFlag.isEnabled()) {
                    cancelTimer()
                }
            }
            else -> Unit
        }
    }

    private fun runInPlaceState(state: String) {
        // A disabled Report action replaces the start-point action before the command is queued;
        // the callback puts the start-point action back once the invoker calls it.
        mutableTimerState.value = OrderActionView(OrderAction(Report), enabled = false)

        InPlaceCommand.Builder()
            .apply {
                orderId = orderInfo.orderId.toString()
                this.state = state
                ignoreWarning = true
                callback = {
                    mutableTimerState.value = startPointActionOf(orderInfo)
                }
            }
            .build()
            .let(orderActionsInvoker::enqueue)
    }

    companion object {

        private fun startPointActionOf(
            orderInfo: UpdateExResponse.OrderInfo
        ): OrderActionView {
            // An empty address list gives null here, which leaves the action text null; the state
            // passed to KipInPlace is always in-start-point.
            val firstAddress = orderInfo.structInfo.addresses.firstOrNull()
            return OrderActionView(
                action = OrderAction(
                    code = KipInPlace(orderInfo, state = "in-start-point"),
                    text = firstAddress
                        ?.mainAddress
                )
            )
        }
    }
}
