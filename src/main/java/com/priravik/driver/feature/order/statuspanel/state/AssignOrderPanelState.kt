/*
 * Drives the status panel for an order that is offered to the driver but not yet accepted. Three
 * LiveData streams come from one timer flow and two come from mutable fields set in `init`. The
 * panel starts by offering Navigate. When `statusPanelFlag` is enabled, starting Navigate starts a
 * countdown that accepts the order on timeout, and finishing or failing Navigate cancels it. When
 * the flag is off, finishing Navigate accepts the order at once. `acceptOrder` sends the feed time
 * to `AcceptOrderCommand` and routes onward by the response.
 */
package com.priravik.driver.feature.order.statuspanel.state

import app.order.actions3.ArrivalTimeState
import app.order.actions3.OrderActionView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs
import com.priravik.driver.feature.commandinvoker.command.order.actions.AcceptOrderCommand
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.remote.dto.StateFlag
import com.priravik.remote.dto.UpdateExResponse
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import app.main.DriverRepository
import app.media.StrategyCatalog
import app.navigation12.Screen
import app.provider2.DefaultArrivalTimeCalculator
import app.provider2.TimerFlowSource
import app.driver.location.SoundManager
import statuspanel.StatusPanelFlag
import app.timer.Timer2
import java.util.concurrent.TimeUnit

internal class AssignOrderPanelState(
    scope: CoroutineScope,
    private val orderInfo: UpdateExResponse.OrderInfo,
    private val statusPanelFlag: StatusPanelFlag,
    private val soundsControllerProvider: Provider<SoundManager>,
    private val orderActionsInvoker: OrderActionsInvoker,
    private val mainScreenRouter: DriverRepository,
    getArrivalTime: DefaultArrivalTimeCalculator,
    observeTimer: TimerFlowSource
): StatusPanelStateHolder(scope) {

    /**
     * One timer flow is shared by three `flow` builders, and each resulting LiveData collects it
     * on its own while observed.
     */
    private val timerFlow = observeTimer.observe(Timer2.TimerCode.Started)

    private val feedTimeMutableData = MutableLiveData<ArrivalTimeState?>()
    private val feedTimeData: LiveData<ArrivalTimeState?> = feedTimeMutableData

    private val statusMutableData = MutableLiveData<OrderActionView?>()
    private val statusData: LiveData<OrderActionView?> = statusMutableData

    /**
     * A Running timer re-enables the current action and collapses the panel. Any other state
     * clears the arrival-time slider, disables the action and hides the panel. `copy` on a null
     * value leaves it null.
     */
    private val remainingTimeLiveData = flow<StatusPanelState> {
        timerFlow.collect { state ->
            if (state is Timer2.ExpiryState.Running) {
                mutableTimerState.value = mutableTimerState.value?.copy(enabled = true)
                emit(StatusPanelState.CollapsedState.INSTANCE)
            } else {
                feedTimeMutableData.value = null
                mutableTimerState.value = mutableTimerState.value?.copy(enabled = false)
                emit(StatusPanelState.HiddenState.INSTANCE)
            }
        }
    }.asLiveData()

    /**
     * Carries the remaining time only while the timer is Running, and emits null otherwise so the
     * auto-cancel message clears.
     */
    private val timerStateLiveData = flow {
        timerFlow.collect { state ->
            emit(
                if (state is Timer2.ExpiryState.Running)
                    StatusPanelState2.AutoCancelOrderMessage(state.current)
                else null
            )
        }
    }.asLiveData()

    /**
     * The footer always shows the Arrived action, with the latest timer state attached to it.
     */
    private val timerActionLiveData = flow {
        timerFlow.collect { state ->
            emit(
                OrderActionView(
                    OrderAction(OrderAction.ActionCode.Arrived),
                    state as Timer2.ExpiryState?)
            )
        }
    }.asLiveData()

    /**
     * Calls `get()` on the provider at each access instead of holding one instance.
     */
    private val soundsController: SoundManager get() = soundsControllerProvider.get()

    init {
        val arrivalTime = getArrivalTime.calculate()

        // `feedCalcTime` is read as minutes and is used below only when the feed time cannot be
        // edited.
        val progress = orderInfo.feedCalcTime.toInt()
        // With an editable feed time, a slider runs from 0 to the calculated max and starts at its
        // default. Otherwise the status shows a Running timer whose max and current equal the
        // fixed time. For example, 15 minutes gives 900000 ms for both.
        if (orderInfo.canEditFeedTime()) {
            feedTimeMutableData.value = ArrivalTimeState(
                min = 0,
                max = arrivalTime.max,
                progress = arrivalTime.default
            )
            statusMutableData.value = OrderActionView(
                action = null
            )
        }
        else {
            statusMutableData.value = OrderActionView(
                timerStatus = Timer2.ExpiryState.Running(
                    min = 0L, max = TimeUnit.MINUTES.toMillis(progress.toLong()),
                    current = TimeUnit.MINUTES.toMillis(progress.toLong())
                ),
                action = null
            )
        }
        // The first action offered is Navigate, and starting it is what can trigger the countdown
        // in `onActionStarted`.
        mutableTimerState.value = OrderActionView(
            action = OrderAction(
                OrderAction.ActionCode.Navigate
            )
        )
    }

    override val buttonsState: LiveData<StatusPanelState2.AutoCancelOrderMessage?> get() = timerStateLiveData

    override val primaryState: LiveData<StatusPanelState> get() = remainingTimeLiveData

    override val timerState: LiveData<ArrivalTimeState?> get() = feedTimeData

    override val footerState: LiveData<OrderActionView> get() = timerActionLiveData

    override val visibilityState: LiveData<OrderActionView?> get() = statusData

    /** Use onActionStarted to start timer countdown */
    override fun onActionStarted(action: OrderAction) {
        when (action.code) {
            is OrderAction.ActionCode.Navigate -> {
                // Start timer only after navigate action
                if (statusPanelFlag.isEnabled()) {
                    // `acceptOrder` runs when the countdown ends, so the order is accepted
                    // automatically.
                    startTimer(statusPanelFlag.timeout(), this::acceptOrder)
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun onActionFinished(action: OrderAction) {
        when (action.code) {
            is OrderAction.ActionCode.Arrived -> {
                // A finished Arrived action opens the cancel-reason list for this order.
                mutableDetailState.value = Screen.CancelOrderTypeList(
                    orderInfo.orderId
                )
            }
            is OrderAction.ActionCode.Navigate -> {
                // With the flag on, acceptance is left to the timer, so a finished Navigate only
                // stops it. With the flag off, the order is accepted right away.
                if (statusPanelFlag.isEnabled()) {
                    cancelTimer()
                }
                else acceptOrder()
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun onActionFailed(action: OrderAction) {
        when (action.code) {
            is OrderAction.ActionCode.Navigate -> {
                // A failed Navigate only stops the countdown and never accepts the order.
                if (statusPanelFlag.isEnabled()) {
                    cancelTimer()
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun setProgress(progress: Int) {
        // Has no effect when no slider exists, because the value stays null.
        feedTimeMutableData.value = feedTimeMutableData.value?.copy(progress = progress)
    }
    private fun acceptOrder() {
        // Shows a disabled Report action while the accept request is pending, which blocks
        // repeated taps.
        mutableTimerState.value = OrderActionView(
            action = OrderAction(OrderAction.ActionCode.Report),
            enabled = false
        )
        soundsController.stopSound(StrategyCatalog.FallbackStrategy)
        // Uses the slider value when the feed time is editable and set, and falls back to
        // `feedCalcTime` otherwise.
        val feedTime = if (orderInfo.canEditFeedTime()) {
            feedTimeMutableData.value?.progress?.toLong() ?: orderInfo.feedCalcTime
        }
        else orderInfo.feedCalcTime
        orderActionsInvoker.enqueue(
            object :
                AcceptOrderCommand(
                    orderInfo.orderId.toString(),
                    feedTime
                ) {
                override fun onRequested(response: String?, args: EventArgs) {
                    super.onRequested(response, args)
                    if (!args.Success) {
                        // On failure Navigate is offered again so the driver can retry.
                        // `postValue` can be called from any thread.
                        mutableTimerState.postValue(OrderActionView(
                            action = OrderAction(OrderAction.ActionCode.Navigate)
                        ))
                        return
                    }

                    // On success the route depends on this flag: map selection when it is enabled,
                    // and the order screen otherwise.
                    if (StateFlag.SelectMapAfterOrderAccept.isEnable()) {
                        mainScreenRouter.showMapSelection()
                    } else {
                        mainScreenRouter.showOrder()
                    }
                }
            }
        )
    }
}
