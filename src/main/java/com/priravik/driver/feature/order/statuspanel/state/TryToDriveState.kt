/*
 * Drives the status panel while the driver is in the try-to-drive step. It offers a Skip action
 * and collapses the panel only when the server status carries non-blank status text, which it also
 * exposes as the buttons state. With the flag on, starting Skip arms a timer whose block is
 * tryToDrive, and finishing or failing Skip cancels that timer. With the flag off, finishing Skip
 * calls tryToDrive directly.
 */
package com.priravik.driver.feature.order.statuspanel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode.Rate
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode.Skip
import com.priravik.driver.feature.order.statuspanel.state.StatusPanelState2.TextState
import com.priravik.driver.feature.order.statuspanel.state.StatusPanelState.CollapsedState
import com.priravik.driver.feature.order.statuspanel.state.StatusPanelState.HiddenState
import com.priravik.remote.dto.UpdateExResponse
import app.order.actions.DriveActionController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import app.navigation12.Screen
import app.order.actions3.OrderActionView
import statuspanel.StatusPanelFlag
import app.timer.Timer2
import app.timer.Timer2.TimerCode
import app.provider2.TimerFlowSource

class TryToDriveState(
    scope: CoroutineScope,
    private val statusPanelFlag: StatusPanelFlag,
    private val driverStatus: UpdateExResponse.Status,
    private val driveActionController: DriveActionController,
    observeTimer: TimerFlowSource
) : StatusPanelStateHolder(scope) {

    override val primaryState: LiveData<StatusPanelState> = liveData {
        // A missing panel or missing status text falls to false through the elvis, so null and
        // blank text such as "  " both give HiddenState.
        emit(when {
            driverStatus.progressStatusPanel
                ?.statusText
                ?.isNotBlank()
                ?: false -> CollapsedState.INSTANCE

            else -> HiddenState.INSTANCE
        })
    }

    /**
     * Unlike StartPointState, this follows TimerCode.Finished.
     */
    override val visibilityState = observeTimer.observe(TimerCode.Finished)
        .map { OrderActionView(action = null, timerStatus = it as Timer2.ExpiryState?) }
        .asLiveData()

    override val buttonsState: LiveData<StatusPanelState2?> = liveData {
        // Uses the same non-blank test as primaryState, so a collapsed panel pairs with a
        // TextState and a hidden one with null.
        emit(driverStatus.progressStatusPanel
            ?.statusText
            ?.takeIf(String::isNotBlank)
            ?.let { TextState(it, null) }
        )
    }

    init {
        // Skip is the only action this state sets, and it is set once at construction.
        mutableTimerState.value = OrderActionView(action = OrderAction(Skip))
    }

    override fun onActionStarted(action: OrderAction) {
        when (action.code) {
            is Skip -> {
                if (statusPanelFlag.isEnabled()) {
                    startTimer(statusPanelFlag.timerDuration(), driveActionController::tryToDrive)
                }
            }
            else -> Unit
        }
    }

    override fun onActionFinished(action: OrderAction) {
        when (action.code) {
            is Rate -> mutableDetailState.value = Screen.OrderActions
            is Skip -> if (statusPanelFlag.isEnabled()) {
                // The flag is on, so the timer armed in onActionStarted is cancelled here instead
                // of calling tryToDrive.
                cancelTimer()
            } else {
                // The flag is off, so no timer was armed, and tryToDrive runs immediately.
                driveActionController.tryToDrive()
            }
            else -> Unit
        }
    }

    override fun onActionFailed(action: OrderAction) {
        when (action.code) {
            is Skip -> {
                // A failed Skip only cancels the timer; tryToDrive is not called.
                if (statusPanelFlag.isEnabled()) {
                    cancelTimer()
                }
            }
            else -> Unit
        }
    }
}
