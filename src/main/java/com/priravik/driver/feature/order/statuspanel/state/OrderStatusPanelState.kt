/*
 * Picks the order status panel to show from the driver status and current order streams, and
 * serves that panel's state to observers. A debounced flag decides whether the new panel applies.
 * When it does, a panel is built by the factory and then reused until its key, status text or
 * addresses change. Each state property is switched onto the latest panel's matching stream.
 * Action callbacks go to whichever panel was emitted last.
 */
package com.priravik.driver.feature.order.statuspanel.state

import air.DriverStatusRepository
import air.OrderInfoStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.feature.order.actions.OrderAction
import delegates.getValue
import dagger.Lazy as LazyDependency
import app.order.actions.DriveActionController
import app.lanlanor.PushEvents
import featureflags.NewPanelWithCallTypesFlag
import app.provider2.DefaultArrivalTimeCalculator
import app.provider2.IntegerQuery as GetArrivalNotificationRadius
import app.provider2.TimerFlowSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import app.livedata.singleEvent
import app.driver.location.SoundManager
import app.main.DriverRepository
import app.preferences.PreferenceMigrationStore
import app.driver.model.Tip
import app.navigation12.Screen
import app.order.actions3.ArrivalTimeState
import app.order.actions3.OrderActionView
import app.push.IntercityOrderInteractor
import app.push.NavigatorLookup
import api.remote.AnnouncementChatApi
import statuspanel.StatusPanelSettingsReader
import javax.inject.Provider

class OrderStatusPanelState(
    private val appScope: CoroutineScope,
    statusPanelFeatureFlag: StatusPanelSettingsReader,
    currentOrderRepository: OrderInfoStore,
    driverStatusRepository: DriverStatusRepository,
    getArrivalNotificationRadiusLazy: LazyDependency<GetArrivalNotificationRadius>,
    private val soundsControllerProvider: Provider<SoundManager>,
    private val orderActionsInvoker: OrderActionsInvoker,
    private val mainScreenRouter: DriverRepository,
    private val observeTimer: TimerFlowSource,
    private val channelsApi: AnnouncementChatApi,
    private val driveActionController: DriveActionController,
    private val newPanelWithCallTypesFlag: NewPanelWithCallTypesFlag,
    private val ordersInteractor: IntercityOrderInteractor,
    private val appEvent: PushEvents,
    private val navigatorsInteractor: NavigatorLookup,
    private val preferencesStore: PreferenceMigrationStore,
    private val getArrivalTime: DefaultArrivalTimeCalculator,
) : OrderStatusPanel {

    /**
     * Used only when the factory builds a new panel, so the underlying dependency is not needed
     * until the new panel is first shown.
     */
    private val getArrivalNotificationRadius: GetArrivalNotificationRadius by getArrivalNotificationRadiusLazy


    /**
     * Holds "accepted_status" of the panel last built. Every real key contains an underscore, so
     * the empty value never matches one and forces the next rebuild.
     */
    private var lastKey : String = ""
        get() = field
        set(value) { field = value }

    private var statusText: String? = null
        get() = field
        set(value) { field = value }

    /**
     * A content hash of the last order's addresses. It starts at zero with no order seen.
     */
    private var addressesHash : Int = 0
        get() = field
        set(value) { field = value }


    /**
     * Starts as a plain holder. It is closed before each replacement in the stream below.
     */
    private var panelDelegate: OrderStatusPanel = StatusPanelStateHolder(appScope)

    /**
     * Closes the panel that stateLiveData last emitted. It does nothing while that LiveData has no
     * value yet.
     */
    override fun close() {
        stateLiveData.value?.close()
    }

    // Whether the new status panel is enabled for the current order and status
    private val combinedFlow = combine(driverStatusRepository.observe(),
        currentOrderRepository.orderInfoFlow) { d, o  ->

            statusPanelFeatureFlag.read().isEnabled()
                    && o != null
                    && d != null
                    && d.newStatusPanelEnabled()
    }.debounce(200)

    /**
     * Emits on any change of its three inputs. The flag input is debounced, so it can lag the raw
     * status and order values it is combined with. The flow is collected only while the LiveData
     * is observed.
     */
    private val stateLiveData: LiveData<OrderStatusPanel> = combine(driverStatusRepository.observe(),
        currentOrderRepository.orderInfoFlow,
        combinedFlow
    ) { driverStatus, orderInfo, isNewStatusPanel ->
        val key = "${orderInfo?.isAccepted()}_${driverStatus?.status}"

        // A null address array always counts as a change, so every such emission builds a new
        // panel.
        if (isNewStatusPanel) {
            // The current panel is reused while the key, status text and addresses stay the same
            if (lastKey != key
                || statusText != driverStatus?.progressStatusPanel?.statusText
                || orderInfo?.getAddresses() == null
                || addressesHash != orderInfo.getAddresses().contentHashCode()
            ) {
                lastKey = key
                statusText = driverStatus?.progressStatusPanel?.statusText
                // The addresses' content, not the array's identity: each update brings a new array.
                addressesHash = orderInfo?.getAddresses().contentHashCode()

                // The old panel is closed before the new one takes its place.
                panelDelegate.close()

                panelDelegate = OrderStatusPanel.PanelStateFactory.create(
                    appScope,
                    statusPanelFeatureFlag.read(),
                    driverStatus,
                    orderInfo,
                    soundsControllerProvider,
                    orderActionsInvoker,
                    mainScreenRouter,
                    observeTimer,
                    getArrivalNotificationRadius,
                    channelsApi,
                    driveActionController,
                    newPanelWithCallTypesFlag,
                    ordersInteractor,
                    appEvent,
                    navigatorsInteractor,
                    preferencesStore,
                    getArrivalTime
                )
                // Returning the same instance lets each switchMap below keep its existing source
                // subscription instead of resubscribing.
                panelDelegate
            } else panelDelegate
        } else {
            // Clearing the key makes the next enabled emission build a fresh panel even if the key
            // is unchanged.
            lastKey = ""
            panelDelegate.close()
            // Each disabled emission creates a new plain holder. It is not stored in
            // panelDelegate.
            StatusPanelStateHolder(appScope)
        }
    }.asLiveData()

    /**
     * Exposes the same debounced flag directly as subtitleState.
     */
    private val statusPanelLiveData = combinedFlow.asLiveData()

    /**
     * Follows the primary state of whichever panel stateLiveData currently holds, and moves to the
     * new panel when it is replaced.
     */
    override val primaryState: LiveData<StatusPanelState?> = stateLiveData.switchMap { it.primaryState.widen() }
    override val secondaryState: LiveData<Screen?> = stateLiveData.switchMap { it.secondaryState.widen() }
    override val titleState: LiveData<OrderActionView?> = stateLiveData.switchMap { it.titleState.widen() }.singleEvent()
    override val subtitleState: LiveData<Boolean> = statusPanelLiveData
    override val iconState: LiveData<Tip?> = stateLiveData.switchMap { it.iconState.widen() }.singleEvent()
    override val headerState: LiveData<StatusPanelSideEffect?> = stateLiveData.switchMap { it.headerState.widen() }.singleEvent()
    override val footerState: LiveData<OrderActionView?> = stateLiveData.switchMap { it.footerState.widen() }
    override val progressState: LiveData<OrderActionView?> = stateLiveData.switchMap { it.progressState.widen() }
    override val visibilityState: LiveData<OrderActionView?> = stateLiveData.switchMap { it.visibilityState.widen() }
    override val timerState: LiveData<ArrivalTimeState?> = stateLiveData.switchMap { it.timerState.widen() }
    override val buttonsState: LiveData<StatusPanelState2?> = stateLiveData.switchMap { it.buttonsState.widen() }.singleEvent()

    /** A LiveData is only read here, so one of a narrower type serves as one of the wider type. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> LiveData<out T>.widen(): LiveData<T> = this as LiveData<T>

    /**
     * Forwards to the panel last emitted. Before any emission the call is dropped.
     */
    override fun onActionStarted(action: OrderAction) {
        stateLiveData.value?.onActionStarted(action)
    }

    override fun onActionFinished(action: OrderAction) {
        stateLiveData.value?.onActionFinished(action)
    }

    override fun onActionFailed(action: OrderAction) {
        stateLiveData.value?.onActionFailed(action)
    }

    /**
     * The progress value goes unchanged to the current panel, and is dropped if there is none yet.
     */
    override fun setProgress(progress: Int) {
        stateLiveData.value?.setProgress(progress)
    }

}
