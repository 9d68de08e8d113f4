/*
 * Builds the status panel for the current order by choosing one of several OrderStatusPanel
 * implementations from the order's status and info. Each implementation is given only the
 * dependencies it uses. The host observes the chosen panel's LiveData streams for actions, timers,
 * side effects, panel state and navigation, and reports the progress of order actions through the
 * callback methods. Every panel runs on the CoroutineScope the caller passes in.
 */
package com.priravik.driver.feature.order.statuspanel.state

import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider
import androidx.lifecycle.LiveData
import app.driver.location.SoundManager
import app.driver.model.Tip
import app.main.DriverRepository
import app.navigation12.Screen
import app.order.actions.DriveActionController
import app.order.actions3.ArrivalTimeState
import app.order.actions3.OrderActionView
import app.preferences.PreferenceMigrationStore
import app.provider2.DefaultArrivalTimeCalculator
import app.provider2.IntegerQuery
import app.provider2.TimerFlowSource
import app.push.IntercityOrderInteractor
import app.push.NavigatorLookup
import app.lanlanor.PushEvents
import api.remote.AnnouncementChatApi
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.remote.dto.UpdateExResponse
import featureflags.NewPanelWithCallTypesFlag
import statuspanel.StatusPanelFlag

/**
 * The streams use out projections, so an implementation may expose a LiveData, or MutableLiveData,
 * of any subtype of the declared value.
 */
interface OrderStatusPanel {
    /** The panel's second action with its timer (action may be null: timer only). */
    val visibilityState: LiveData<out OrderActionView?>
    /** The panel's main action button; its timerStatus runs while a delayed action waits. */
    val progressState: LiveData<out OrderActionView?>
    /** Whether the new panel is shown at all. */
    val subtitleState: LiveData<out Boolean?>
    val titleState: LiveData<out OrderActionView?>
    val iconState: LiveData<out Tip?>
    /** One-off messages for the host screen. */
    val headerState: LiveData<out StatusPanelSideEffect?>
    val footerState: LiveData<out OrderActionView?>
    /** The arrival-time slider of an order not yet accepted. */
    val timerState: LiveData<out ArrivalTimeState?>
    /** Hidden, collapsed or expanded. */
    val primaryState: LiveData<out StatusPanelState?>
    /** The screen to open next. */
    val secondaryState: LiveData<out Screen?>
    /** The panel's text line. */
    val buttonsState: LiveData<out StatusPanelState2?>

    /**
     * These callbacks have no-op default bodies, so an implementation overrides only the ones it
     * reacts to, and the others do nothing when called.
     */
    fun setProgress(progress: Int) = Unit
    fun onActionStarted(action: OrderAction) = Unit
    fun onActionFinished(action: OrderAction) = Unit
    fun onActionFailed(action: OrderAction) = Unit

    /**
     * Unlike the callbacks above, this has no default body, so every implementation must supply
     * its own teardown.
     */
    fun close()

    /**
     * Because the companion is named, callers can write either OrderStatusPanel.create or
     * OrderStatusPanel.PanelStateFactory.create.
     */
    companion object PanelStateFactory {
        // Picks the panel implementation matching the current order status
        fun create(
            scope: CoroutineScope,
            statusPanelFlag: StatusPanelFlag,
            status: UpdateExResponse.Status?,
            info: UpdateExResponse.OrderInfo?,
            soundsControllerProvider: Provider<SoundManager>,
            orderActionsInvoker: OrderActionsInvoker,
            mainScreenRouter: DriverRepository,
            observeTimer: TimerFlowSource,
            getArrivalNotificationRadius: IntegerQuery,
            channelsApi: AnnouncementChatApi,
            driveActionController: DriveActionController,
            newPanelWithCallTypesFlag: NewPanelWithCallTypesFlag,
            ordersInteractor: IntercityOrderInteractor,
            appEvent: PushEvents,
            navigatorsInteractor: NavigatorLookup,
            preferencesStore: PreferenceMigrationStore,
            getArrivalTime: DefaultArrivalTimeCalculator
        ): OrderStatusPanel {
            // A missing status or info gives the same StatusPanelStateHolder as a status that
            // matches no branch below, so create never returns null.
            if (status == null || info == null) {
                return StatusPanelStateHolder(scope)
            }

            // Branch order matters because the first true test wins: a shared intercity order
            // lands here even if its status would also count as mission start, pause or delivery.
            return if (status.isSharedIntercityOrder()) {
                StatusPanelViewModel(
                    scope,
                    statusPanelFlag,
                    status,
                    info,
                    appEvent,
                    ordersInteractor,
                    navigatorsInteractor
                )
            } else if (status.isMissionStart() && !info.isAccepted()) {
                // Mission start is split on info.isAccepted. An order that is not yet accepted
                // gets this panel, with the arrival time calculator and the sound provider. An
                // accepted order takes the next branch.
                AssignOrderPanelState(
                    scope,
                    info,
                    statusPanelFlag,
                    soundsControllerProvider,
                    orderActionsInvoker,
                    mainScreenRouter,
                    getArrivalTime,
                    observeTimer
                )
            } else if (status.isMissionStart() && info.isAccepted()) {
                // Only the accepted case gets the arrival notification radius query, the chat API
                // and the preferences store.
                OrderStatusPanelViewModel(
                    scope,
                    statusPanelFlag,
                    status,
                    info,
                    orderActionsInvoker,
                    observeTimer,
                    getArrivalNotificationRadius,
                    channelsApi,
                    preferencesStore
                )
            } else if (
                status.isMissionPause() || status.isDriverWaitAre() || status.isMissionPause1()
            ) {
                // Any one of these three pause or waiting tests selects this panel, which also
                // gets the drive action controller and the call-types flag.
                StatusPanelViewModel2(
                    scope,
                    statusPanelFlag,
                    status,
                    info,
                    driveActionController,
                    newPanelWithCallTypesFlag,
                    ordersInteractor,
                    observeTimer
                )
            } else if (status.isDeliveryStatus()) {
                StartPointState(
                    scope,
                    statusPanelFlag,
                    status,
                    info,
                    orderActionsInvoker,
                    observeTimer
                )
            } else if (status.isMissionDo()) {
                OrderStatusState(
                    scope,
                    info,
                    observeTimer
                )
            } else if (status.isMissionDoWaiting()) {
                // This panel is built from status alone, without info, plus the controller and the
                // timer source.
                TryToDriveState(
                    scope,
                    statusPanelFlag,
                    status,
                    driveActionController,
                    observeTimer
                )
            } else {
                // This is the fallback for every status that none of the tests above match.
                StatusPanelStateHolder(scope)
            }
        }
    }
}
