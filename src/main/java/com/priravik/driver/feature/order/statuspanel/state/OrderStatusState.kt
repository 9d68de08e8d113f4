/*
 * Supplies status panel state for one order: the primary panel stays hidden, visibility follows
 * the Failed timer, and the timer state starts with a Confirm action. When a Confirm action
 * finishes after it started, the holder picks a hint or a detail screen from the order's last
 * address and route. A finished Rate action opens the order actions screen. Confirm must pass
 * through onActionStarted before onActionFinished, or nothing is resolved.
 */
package com.priravik.driver.feature.order.statuspanel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.AppState
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode.Confirm
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode.Rate
import com.priravik.remote.dto.UpdateExResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.navigation12.Screen
import app.order.actions3.OrderActionView
import app.provider2.TimerFlowSource
import app.timer.Timer2

class OrderStatusState(
    scope: CoroutineScope,
    private val orderInfo: UpdateExResponse.OrderInfo,
    observeTimer: TimerFlowSource
) : StatusPanelStateHolder(scope) {

    override val primaryState: LiveData<StatusPanelState> = liveData {
        emit(StatusPanelState.HiddenState.INSTANCE)
    }

    override val visibilityState: LiveData<OrderActionView> = TimerUpdateFlow(
        observeTimer.observe(Timer2.TimerCode.Failed)
    ).asLiveData()

    // Wraps every timer state into an action view without an action.
    private class TimerUpdateFlow(
        private val timerFlow: Flow<Any?>
    ) : Flow<OrderActionView> {

        override suspend fun collect(collector: FlowCollector<OrderActionView>) {
            timerFlow.collect {
                // A null timer value becomes a null expiry state, while a non-null value of
                // another type makes the cast throw ClassCastException.
                collector.emit(OrderActionView(null, it as Timer2.ExpiryState?))
            }
        }
    }

    // Set when a confirm action starts, so the route state is resolved once it finishes.
    private var waitingForRoute: Boolean = false

    init {
        mutableTimerState.value = OrderActionView(OrderAction(Confirm))
    }

    private fun resolveRouteState() {
        // An invalid last address gives the complete-order side effect and sets no detail screen.
        if (!orderInfo.lastAddressIsValid()) {
            mutableHintState.value = StatusPanelSideEffect.ShowCompleteOrder
        } else {
            // An empty or null route picks Support even outside the complete zone.
            val showSupport = AppState.completeZoneEntered || orderInfo.routeOfOrder.isNullOrEmpty()
            mutableDetailState.value = if (showSupport) Screen.Support else Screen.Help
        }
    }

    override fun onActionStarted(action: OrderAction) {
        when (action.code) {
            is Confirm -> waitingForRoute = true
            else -> Unit
        }
    }

    override fun onActionFinished(action: OrderAction) {
        when (action.code) {
            is Rate -> mutableDetailState.value = Screen.OrderActions
            is Confirm -> if (waitingForRoute) {
                waitingForRoute = false
                resolveRouteState()
            }
            else -> Unit
        }
    }
}
