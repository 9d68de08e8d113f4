/*
 * Drives the status panel for one order, from a driver status and order info that are fixed at
 * construction. It derives a text line with an optional icon, shows or hides the panel from that
 * text, and picks the main action button from the mission flags. The started, failed and finished
 * callbacks either schedule a route step on a timer, cancel that timer, or send the step at once
 * when the timer flag is off. Finished actions can also push a navigation screen into the detail
 * state. Sending a route step disables the button, calls the interactor on Main, and then
 * recomputes the button, including when the call fails.
 */
package com.priravik.driver.feature.order.statuspanel.state

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.AppPreferences
import app.driver.model.RouteStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation12.Screen
import app.order.actions3.OrderActionView
import app.push.IntercityOrderInteractor
import app.push.NavigatorLookup
import app.lanlanor.PushEvents
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.remote.dto.UpdateExResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import statuspanel.StatusPanelFlag

class StatusPanelViewModel(
    private val scope: CoroutineScope,
    private val statusPanelFlag: StatusPanelFlag,
    private val driverStatus: UpdateExResponse.Status,
    private val orderInfo: UpdateExResponse.OrderInfo,
    private val appEvent: PushEvents,
    private val ordersInteractor: IntercityOrderInteractor,
    private val navigatorsInteractor: NavigatorLookup
) : StatusPanelStateHolder(scope) {

    /**
     * Text is null when the panel text is missing or blank. Otherwise mission pause is checked
     * before driver waiting, so a status with both flags gets the Done icon, not Loading.
     */
    private val statusPanelData: LiveData<StatusPanelState2?> = liveData {
        val statusText = driverStatus.progressStatusPanel?.statusText
        val text = when {
            statusText.isNullOrBlank() -> null
            else -> {
                val icon: StatusPanelState2.TextState.Icon? = when {
                    driverStatus.isMissionPause -> StatusPanelState2.TextState.Icon.Done
                    driverStatus.isDriverWaitAre -> StatusPanelState2.TextState.Icon.Loading
                    else -> null
                }
                StatusPanelState2.TextState(statusText, icon)
            }
        }
        emit(text)
    }

    /**
     * The panel's show or hide mode below is derived from this text state.
     */
    override val buttonsState: LiveData<StatusPanelState2?> = statusPanelData

    /**
     * Non-null text collapses the panel and null hides it; for example, a blank statusText yields
     * HiddenState.
     */
    private val mappedStatus: LiveData<StatusPanelState> = buttonsState.map {
        when {
            it != null -> StatusPanelState.CollapsedState.INSTANCE
            else -> StatusPanelState.HiddenState.INSTANCE
        }
    }

    /**
     * Always emits a single StructAddress action, whatever the driver status.
     */
    private val startData: LiveData<OrderActionView> = liveData {
        emit(OrderActionView(OrderAction(OrderAction.ActionCode.StructAddress)))
    }

    override val primaryState: LiveData<StatusPanelState> = mappedStatus

    override val visibilityState: LiveData<OrderActionView> = startData

    /**
     * Seeds the button from the current mission flags before any action callback runs.
     */
    init {
        mutableTimerState.setValue(computeStatePanelState())
    }

    /**
     * With the timer enabled, Skip and InPlace schedule their route step after the configured
     * delay. With it disabled, nothing happens here, and onActionFinished sends the step instead.
     */
    override fun onActionStarted(action: OrderAction) {
        when (action.code) {
            is OrderAction.ActionCode.Skip -> {
                if (statusPanelFlag.isTimerEnabled()) {
                    // Переходим в начало поездки автоматически
                    startTimer(statusPanelFlag.timerDelay()) {
                        requestOrderAction(RouteStep.StartDrive)
                    }
                }
            }
            is OrderAction.ActionCode.InPlace -> {
                if (statusPanelFlag.isTimerEnabled()) {
                    // Фиксируем прибытие на точку автоматически
                    startTimer(statusPanelFlag.timerDelay()) {
                        requestOrderAction(RouteStep.ArriveAtPoint)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Only Skip and InPlace own a pending timer, so only they cancel it when they fail.
     */
    override fun onActionFailed(action: OrderAction) {
        if (statusPanelFlag.isTimerEnabled()) {
            when (action.code) {
                is OrderAction.ActionCode.Skip -> cancelTimer()
                is OrderAction.ActionCode.InPlace -> cancelTimer()
                else -> Unit
            }
        }
    }

    /**
     * Confirm and Rate only push a screen. Skip and InPlace either cancel the timer or send their
     * step directly, depending on the flag.
     */
    override fun onActionFinished(action: OrderAction) {
        when (action.code) {
            is OrderAction.ActionCode.Confirm -> mutableDetailState.setValue(Screen.Refresh)
            is OrderAction.ActionCode.Skip -> {
                if (statusPanelFlag.isTimerEnabled()) {
                    cancelTimer()
                } else {
                    requestOrderAction(RouteStep.StartDrive)
                }
            }
            is OrderAction.ActionCode.InPlace -> {
                if (statusPanelFlag.isTimerEnabled()) {
                    cancelTimer()
                } else {
                    requestOrderAction(RouteStep.ArriveAtPoint)
                }
            }
            is OrderAction.ActionCode.Rate -> mutableDetailState.setValue(Screen.OrderActions)
            is OrderAction.ActionCode.StructAddress -> {
                // Only the first address is used. With no addresses, the method returns without
                // setting any screen.
                val structAddress = orderInfo.structInfo.addresses.firstOrNull() ?: return
                // Navigation opens only for a started mission whose address has a location.
                // Otherwise the driver is sent to pick the address for this order.
                if (driverStatus.isMissionStart && structAddress.hasLocation) {
                    val location = Location("").apply {
                        latitude = structAddress.latitude!!
                        longitude = structAddress.longitude!!
                    }
                    val supportedApps = navigatorsInteractor.getNavigators()
                    val defaultApp = navigatorsInteractor.findNavigatorByPackage(AppPreferences.defaultNavigator)
                    mutableDetailState.setValue(
                        when {
                            // Exactly one navigator is used directly, then the saved default, then
                            // the picker. For example, two navigators and no saved default lead to
                            // PickNavigator.
                            supportedApps.size == 1 -> Screen.ExternalNavigator(supportedApps.single(), location)
                            defaultApp != null -> Screen.ExternalNavigator(defaultApp, location)
                            else -> Screen.PickNavigator(location)
                        }
                    )
                } else {
                    mutableDetailState.setValue(Screen.PickAddress(orderInfo.orderId))
                }
            }
            else -> Unit
        }
    }

    private fun requestOrderAction(routeStep: RouteStep) {
        // A disabled Report action replaces the button while the request runs.
        mutableTimerState.setValue(OrderActionView(OrderAction(OrderAction.ActionCode.Report), enabled = false))
        val launchDispatcher = Dispatchers.Main
        scope.launch(
            Dispatchers.Main + object : CoroutineExceptionHandler,
                AbstractCoroutineContextElement(CoroutineExceptionHandler) {

                // Any exception in the request block relaunches on Main to restore the button from
                // the mission flags, replacing the disabled placeholder.
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    scope.launch(launchDispatcher) {
                        mutableTimerState.setValue(computeStatePanelState())
                    }
                }
            }
        ) {
            val response = ordersInteractor.setOrderPaymentType(orderInfo.orderId, routeStep)
            val hint = response.universalDialog
            val message = response.message
            // The server message is shown only when no dialog came back and the message has text.
            if (hint == null && !message.isNullOrBlank()) {
                mutableHintState.setValue(StatusPanelSideEffect.ShowMessage(message))
            }
            // Arrival and drive start each post their own event name; other steps post nothing.
            when (routeStep) {
                is RouteStep.ArriveAtPoint -> appEvent.postHostName("inplace")
                is RouteStep.StartDrive -> appEvent.postHostName("drive")
                else -> {

                }
            }
            // The button is recomputed from the same driverStatus given at construction, so it
            // returns to the state it had before the request.
            mutableTimerState.setValue(computeStatePanelState())
        }
    }

    /**
     * Started mission gives InPlace, any pause or waiting gives Skip, done gives Rate, and
     * anything else falls back to InPlace. For example, a status with both isMissionStart and
     * isMissionPause gives InPlace.
     */
    private fun computeStatePanelState(): OrderActionView {
        return when {
            driverStatus.isMissionStart -> OrderActionView(OrderAction(OrderAction.ActionCode.InPlace(orderInfo, "")))
            driverStatus.isMissionPause || driverStatus.isMissionPause1 || driverStatus.isDriverWaitAre ->
                OrderActionView(OrderAction(OrderAction.ActionCode.Skip))
            driverStatus.isMissionDo -> OrderActionView(OrderAction(OrderAction.ActionCode.Rate))
            else -> OrderActionView(OrderAction(OrderAction.ActionCode.InPlace(orderInfo, "")))
        }
    }
}
