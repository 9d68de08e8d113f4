/*
 * Works out a status panel's visibility, text and action button from a fixed driver status and
 * order snapshot, combined with the latest resumed and cancelled timer values. It also handles
 * order actions by starting or cancelling a timer, or by posting a screen or a hint. Three
 * LiveData outputs each map the same combined timer flow. primaryState carries the pause state,
 * buttonsState the text and visibilityState the button. The action callbacks write into mutable
 * state fields inherited from StatusPanelStateHolder. onActionStarted and onActionFinished share
 * pendingRouteCheck, so a Confirm only navigates after it has been started.
 */
package com.priravik.driver.feature.order.statuspanel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.AppState
import app.navigation12.Screen
import app.order.actions.DriveActionController
import app.order.actions3.OrderActionView
import app.provider2.TimerFlowSource
import app.push.IntercityOrderInteractor
import app.timer.Timer2
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.remote.dto.UpdateExResponse
import featureflags.NewPanelWithCallTypesFlag
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import statuspanel.StatusPanelFlag

class StatusPanelViewModel2(
    scope: CoroutineScope,
    private val statusPanelFlag: StatusPanelFlag,
    private val driverStatus: UpdateExResponse.Status,
    private val orderInfo: UpdateExResponse.OrderInfo,
    private val driveActionController: DriveActionController,
    private val newPanelWithCallTypesFlag: NewPanelWithCallTypesFlag,
    private val ordersInteractor: IntercityOrderInteractor,
    observeTimer: TimerFlowSource
) : StatusPanelStateHolder(scope) {

    /**
     * Kept as a field so the CallToClient branch can launch its request and error reporting in
     * this scope.
     */
    private val scope: CoroutineScope = scope
    /**
     * combine emits only after both timer flows have emitted once. After that, a new value from
     * either flow is paired with the latest value of the other.
     */
    private val combineTimerFlow = observeTimer.observe(Timer2.TimerCode.Resumed).combine(
        observeTimer.observe(Timer2.TimerCode.Cancelled)
    ) { resumed, cancelled -> resumed to cancelled }

    // Set when the confirm action starts and consumed once it finishes.
    private var pendingRouteCheck = false
    /**
     * Pause and waiting states are checked before isMissionPause1, so they take precedence. For
     * example, a pause with a blank status text, or any time order, gives Hidden. isMissionPause1
     * with neither timer value set also gives Hidden.
     */
    private val pauseStateData = combineTimerFlow
        .map { (resumed, cancelled) ->
            when {
                driverStatus.isMissionPause || driverStatus.isDriverWaitAre -> when {
                    orderInfo.isTypeTimeOrder || driverStatus.progressStatusPanel?.statusText.isNullOrBlank() -> StatusPanelState.HiddenState.INSTANCE
                    else -> StatusPanelState.CollapsedState.INSTANCE
                }
                driverStatus.isMissionPause1 -> when {
                    resumed == null && cancelled == null -> StatusPanelState.HiddenState.INSTANCE
                    else -> StatusPanelState.CollapsedState.INSTANCE
                }
                else -> StatusPanelState.HiddenState.INSTANCE
            }
        }.asLiveData()

    /**
     * A null result means no text is shown. This happens for time orders, for a blank status text,
     * and for isMissionPause1 when neither timer value is set.
     */
    private val statusTextData = combineTimerFlow
        .map { (resumed, cancelled) ->
            when {
                driverStatus.isMissionPause || driverStatus.isDriverWaitAre -> {
                    val statusText = driverStatus.progressStatusPanel?.statusText
                    when {
                        orderInfo.isTypeTimeOrder || statusText.isNullOrBlank() -> null
                        else -> StatusPanelState2.TextState(
                            value = statusText,
                            icon = when {
                                // Only a mission pause gets Done; the isDriverWaitAre case without
                                // a pause gets Loading.
                                driverStatus.isMissionPause -> StatusPanelState2.TextState.Icon.Done
                                else -> StatusPanelState2.TextState.Icon.Loading
                            }
                        )
                    }
                }
                driverStatus.isMissionPause1 -> when {
                    // resumed is checked first, so when both timer values are present the result
                    // is Hidden, not Dismissed.
                    resumed != null -> StatusPanelState2.Hidden
                    cancelled != null -> StatusPanelState2.Dismissed
                    else -> null
                }
                else -> null
            }
        }.asLiveData()

    private val buttonStateData = combineTimerFlow.map { (resumed, cancelled) ->
        when {
            driverStatus.isMissionPause || driverStatus.isDriverWaitAre -> when {
                // The options are tried in priority order. Chat applies only during a mission
                // pause on a non-time order with chat available. Otherwise a call is offered if
                // calling is available. StructAddress is the fallback, which covers every time
                // order.
                driverStatus.isMissionPause && orderInfo.isTypeTimeOrder.not() && orderInfo.isClientChatAvailable ->
                    OrderActionView(action = OrderAction(OrderAction.ActionCode.ClientChat))
                orderInfo.isTypeTimeOrder.not() && orderInfo.isAvailableCallToClient ->
                    OrderActionView(action = OrderAction(OrderAction.ActionCode.CallToClient()))
                else -> OrderActionView(action = OrderAction(OrderAction.ActionCode.StructAddress))
            }
            // resumed takes precedence over cancelled when both are set; with neither set,
            // timerStatus is null.
            driverStatus.isMissionPause1 -> OrderActionView(
                action = null,
                timerStatus = (resumed ?: cancelled) as Timer2.ExpiryState?
            )
            else -> OrderActionView(action = null)
        }
    }.asLiveData()

    init {
        // Seeds the initial button before any timer runs: Confirm for delivery orders, Skip for
        // all others.
        mutableTimerState.value = OrderActionView(
            action = OrderAction(
                code = if (driverStatus.isDeliveryOrder) OrderAction.ActionCode.Confirm else OrderAction.ActionCode.Skip
            ),
            timerStatus = null
        )
    }

    override val buttonsState: LiveData<StatusPanelState2?> = statusTextData
    override val primaryState: LiveData<StatusPanelState> = pauseStateData

    override val visibilityState: LiveData<OrderActionView> =
        buttonStateData

    override fun onActionStarted(action: OrderAction) {
        when (action.code) {
            is OrderAction.ActionCode.Skip -> {
                if (statusPanelFlag.isEnabled) {
                    // tryToDrive is passed to startTimer along with the flag's timeout. With the
                    // flag off, no timer starts and driving waits for onActionFinished.
                    startTimer(statusPanelFlag.timeoutMs, driveActionController::tryToDrive)
                }
            }
            is OrderAction.ActionCode.Confirm -> {
                // Marks that a Confirm is in progress so onActionFinished knows to route it.
                pendingRouteCheck = true
            }
            else -> Unit
        }
    }

    override fun onActionFinished(action: OrderAction) {
        when (val code = action.code) {
            is OrderAction.ActionCode.Rate -> {
                mutableDetailState.value = Screen.OrderActions
            }
            is OrderAction.ActionCode.Skip -> {
                // This mirrors onActionStarted. With the flag on, the running timer is cancelled.
                // With the flag off, the drive is attempted directly here.
                when {
                    statusPanelFlag.isEnabled -> cancelTimer()
                    else -> driveActionController.tryToDrive()
                }
            }
            is OrderAction.ActionCode.Confirm -> {
                // A Confirm that finishes without a recorded start does nothing. Clearing the flag
                // first stops a repeated finish from navigating twice.
                if (pendingRouteCheck) {
                    pendingRouteCheck = false

                    when {
                        // Help is shown once the completion zone is entered or when the route is
                        // null or empty; any other case goes to Support.
                        AppState.completeZoneEntered ||
                                orderInfo.routeOfOrder.isNullOrEmpty() ->
                            mutableDetailState.value = Screen.Help
                        else -> mutableDetailState.value = Screen.Support
                    }
                }
            }
            is OrderAction.ActionCode.ClientChat ->
                mutableDetailState.value = Screen.Chat("-${orderInfo.orderId}")
            is OrderAction.ActionCode.CallToClient -> {
                // With the flag on, the driver picks a call type on a separate screen. With it
                // off, acceptOrder is called straight away with the client id, which may be null.
                if (newPanelWithCallTypesFlag.isNewPanelWithCallTypesEnabled()) {
                    mutableDetailState.value = Screen.PickCallToClientType(code.client?.id)
                } else {
                    // Failures from acceptOrder are caught here and turned into a ShowError hint
                    // on the main dispatcher.
                    val handler = CoroutineExceptionHandler { _, throwable ->
                        scope.launch(Dispatchers.Main) {
                            mutableHintState.value = StatusPanelSideEffect.ShowError(throwable)
                        }
                    }
                    scope.launch(handler + Dispatchers.Main) {
                        val result = ordersInteractor.acceptOrder(orderInfo.orderId, code.client?.id)
                        // A null or empty message produces no hint.
                        result.message?.takeIf { it.isNotEmpty() }?.let {
                            mutableHintState.value = StatusPanelSideEffect.ShowMessage(it)
                        }
                    }
                }
            }
            is OrderAction.ActionCode.StructAddress ->
                mutableDetailState.value = Screen.PickAddress(orderInfo.orderId)
            else -> Unit
        }
    }

    override fun onActionFailed(action: OrderAction) {
        // Only a Skip timer is cancelled, and only when the flag is on, since that is the only
        // case where onActionStarted starts one.
        if (statusPanelFlag.isEnabled) {
            when (action.code) {
                is OrderAction.ActionCode.Skip -> cancelTimer()
                else -> Unit
            }
        }
    }
}
