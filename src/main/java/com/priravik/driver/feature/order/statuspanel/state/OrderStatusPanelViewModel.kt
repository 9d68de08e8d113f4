/*
 * Drives the status panel for one order by combining an idle-timer flow, a main-button state and a
 * companion-level chat availability value that both the buttons and primary states read.
 * Base-class callbacks route InPlace actions either through a delayed timer or straight to a
 * queued InPlace command, and route NotifyArrival to a queued location message. A successful
 * message stores the order id in preferences, so the arrival prompt is not offered again for that
 * order. The init block first resets chat state when the order id changes, then sets the main
 * button.
 */
package com.priravik.driver.feature.order.statuspanel.state

import app.order.actions3.OrderActionView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import api.remote.AnnouncementChatApi
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.feature.commandinvoker.command.order.actions.InPlaceCommand
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.remote.dto.UpdateExResponse
import app.ui.helpers.GeoDistance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.navigation12.Screen
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import sendlocation.SendLocationMessageAction
import statuspanel.StatusPanelFlag
import app.timer.Timer2
import app.driver.model.Tip
import app.provider2.IntegerQuery
import app.provider2.TimerFlowSource

class OrderStatusPanelViewModel(
        private val scope: CoroutineScope,
        private val statusPanelFlag: StatusPanelFlag,

        private val driverStatus: UpdateExResponse.Status,
        private val orderInfo: UpdateExResponse.OrderInfo,
        private val orderActionsInvoker: OrderActionsInvoker,
        observeTimer: TimerFlowSource,
        private val getArrivalNotificationRadius: IntegerQuery,
        private val channelsApi: AnnouncementChatApi,
        private val preferencesStore: PreferenceMigrationStore
) : StatusPanelStateHolder(scope) {

    /**
     * Set when an EditOptions action starts and cleared the first time one finishes, so the edit
     * options screen opens once per started action.
     */
    private var actionRequested: Boolean = false

    // True when the arrival has not been notified for this order yet and the driver is within the radius of the first point.
    private fun isArrivalNotificationDue(): Boolean {
        // runBlocking blocks the calling thread, which is the init thread via updateChatState,
        // while the preference and radius are read.
        return runBlocking {
            val id = preferencesStore.getLong(orderIdNotifiedKey, -1L)

            if (id == orderInfo.orderId) {
                false
            } else {
                // The radius query runs at most once per instance because of arrivalRadiusLazy.
                val radius = getArrivalRadius()

                // An unknown radius or distance gives false. With radius 200, a distance of 150.0
                // gives true and a distance of 250.0 gives false.
                radius != null && distanceToDestination()?.let { it <= radius } ?: false
            }
        }
    }

    /**
     * Both actions lead to RateDialog when they finish in onActionFinished.
     */
    private fun createOrderAction(): OrderAction {
        return if (driverStatus.isDeliveryOrder) {
            OrderAction(OrderAction.ActionCode.WaitForCourier)
        } else {
            OrderAction(OrderAction.ActionCode.StartMission)
        }
    }

    /**
     * Runs only while timerLiveData collects it. An Expired idle timer opens RateDialog unless
     * auto arrival time is enabled.
     */
    private val expiryFlow = observeTimer.observe(Timer2.TimerCode.Idle).onEach {
        if (it is Timer2.ExpiryState.Expired && !orderInfo.isAutoArrivalTimeEnabled) {
            mutableDetailState.value = Screen.RateDialog
        }
    }

    private val timerLiveData = flow {
        expiryFlow.collect {
            val action =
                    if (!orderInfo.isAutoArrivalTimeEnabled && (orderInfo.disableChangingArrivalTime != 1 || orderInfo.orderDeadline <= app.AppState.getServerTimeSec())) {
                        createOrderAction()
                    } else {
                        null
                    }
            // The timer state is emitted even when the action is null.
            emit(OrderActionView(action, it as Timer2.ExpiryState?))
        }
    }.asLiveData()

    /**
     * asLiveData collects the timer flow only while this LiveData has active observers.
     */
    override val visibilityState: LiveData<OrderActionView>
        get() = timerLiveData

    /**
     * Uses the first address's coordinates and falls back to the first road point, taking its
     * first element as latitude and its last as longitude. Returns null when there is no last
     * known location or no coordinate.
     */
    private fun distanceToDestination(): Float? {
        val location = app.PriravikApplication.lastLocation ?: return null
        val address = orderInfo.addresses?.firstOrNull()

        val latitude = address?.latitude
                ?: orderInfo.orderRoadPoints?.firstOrNull()?.firstOrNull()
                ?: return null
        val longitude = address?.longitude
                ?: orderInfo.orderRoadPoints?.firstOrNull()?.lastOrNull()
                ?: return null

        return GeoDistance.haversineDistance(
                location.latitude,
                location.longitude,
                latitude,
                longitude
        )
    }

    private val arrivalRadiusLazy = lazy { getArrivalNotificationRadius.getCount() }

    private fun getArrivalRadius(): Int? {
        return arrivalRadiusLazy.value
    }

    private fun enqueueInPlaceCommand(state: String) {
        // A disabled Report button stays while the command is in flight; the command callback
        // restores the normal button through resetMainButton.
        mutableTimerState.value = OrderActionView(OrderAction(OrderAction.ActionCode.Report), enabled = false)

        val b = InPlaceCommand.Builder()
        b.orderId = orderInfo.orderId.toString()
        b.state = state
        b.ignoreWarning = true
        // The command answers on a worker thread; the button is set back on the main thread.
        b.callback = {
            scope.launch { resetMainButton() }
        }

        orderActionsInvoker.enqueue(b.build())
    }

    private fun enqueueCheckInCommand(s: String) {
        // NotifyArrival(false) holds while the message is sending. Success sets Idle and records
        // the order id; failure puts back NotifyArrival(true).
        chatAvailability.value = StatusPanelState2.NotifyArrival(false)

        orderActionsInvoker.enqueue(
                SendLocationMessageAction(
                        orderId = orderInfo.orderId,
                        message = s,
                        api = channelsApi,
                        onSuccess = { scope.launch {
                            chatAvailability.value = StatusPanelState2.Idle

                            // Blocks the launched coroutine's thread until the preference write
                            // completes.
                            runBlocking {
                                preferencesStore.putLong(orderIdNotifiedKey, orderInfo.orderId)
                            }
                        } },
                        onFailure = {
                            scope.launch { chatAvailability.value = StatusPanelState2.NotifyArrival(true) }
                        }
                )
        )
    }

    /**
     * Delivery orders get EditOptions with "delivery". Other orders get InPlace with state
     * "in-start-point" and the main address of the first structured address.
     */
    private fun resetMainButton() {
        val action = if (driverStatus.isDeliveryOrder) {
            OrderAction(OrderAction.ActionCode.EditOptions(orderInfo.orderId, "delivery"))
        } else {
            OrderAction(
                    OrderAction.ActionCode.InPlace(
                            order = orderInfo,
                            state = "in-start-point"
                    ),
                    orderInfo.structInfo.addresses.firstOrNull()?.mainAddress
            )
        }
        mutableTimerState.value = OrderActionView(action)
    }

    private val chatLiveData = chatAvailability
    /**
     * Any non-null value, including Idle, collapses the panel; only null hides it.
     */
    private val mappedChatState = chatLiveData.map { if (it != null) StatusPanelState.CollapsedState.INSTANCE else StatusPanelState.HiddenState.INSTANCE }

    init {
        if (driverStatus.isDeliveryOrder) {
            // For delivery orders without tip text this assigns null.
            mutableExpiryState.value = driverStatus.tip?.text?.let {
                Tip(
                        it, driverStatus.status
                )
            }
        }

        updateChatState()

        resetMainButton()
    }

    override val buttonsState: LiveData<StatusPanelState2?> get() = chatLiveData
    override val primaryState: LiveData<StatusPanelState> get() = mappedChatState

    /**
     * With the flag on, the InPlace command is sent by the timer started here, and
     * onActionFinished or onActionFailed cancel that timer. With the flag off, the command is sent
     * on finish.
     */
    override fun onActionStarted(action: OrderAction) {
        when (val code = action.code) {
            is OrderAction.ActionCode.InPlace -> {
                if (statusPanelFlag.isEnabled) {
                    startTimer(statusPanelFlag.delayMs) {
                        enqueueInPlaceCommand(code.state)
                    }
                }
            }
            is OrderAction.ActionCode.EditOptions -> {
                actionRequested = true
            }
            else -> {
            }
        }
    }

    override fun onActionFinished(action: OrderAction) {
        when (val code = action.code) {
            is OrderAction.ActionCode.Rate -> mutableDetailState.value = Screen.OrderActions
            is OrderAction.ActionCode.EditOptions -> {
                if (actionRequested) {
                    actionRequested = false

                    mutableDetailState.value = Screen.EditOrderOptions(
                            orderInfo.orderId,
                            "delivery",
                            orderInfo.isAvailableCallToClient
                    )
                }
            }
            is OrderAction.ActionCode.InPlace -> {
                if (statusPanelFlag.isEnabled) {
                    cancelTimer()
                } else {
                    enqueueInPlaceCommand(code.state)
                }
            }
            is OrderAction.ActionCode.StartMission -> {
                mutableDetailState.value = Screen.RateDialog
            }
            is OrderAction.ActionCode.WaitForCourier -> {
                mutableDetailState.value = Screen.RateDialog
            }
            is OrderAction.ActionCode.NotifyArrival -> {
                enqueueCheckInCommand(code.defaultMessage)
            }
            else -> {
            }
        }
    }

    override fun onActionFailed(action: OrderAction) {
        if (statusPanelFlag.isEnabled && action.code is OrderAction.ActionCode.InPlace) {
            cancelTimer()
        }
    }

    private fun updateChatState() {
        // Because chatAvailability is shared, a different order clears it so the previous order's
        // prompt or Idle state does not carry over. lastOrderId starts at 0.
        if (lastOrderId != orderInfo.orderId) {
            lastOrderId = orderInfo.orderId
            chatAvailability.value = null
        }

        // Offered only for orders that are not shared intercity, delivery or courier, with client
        // chat available and the arrival due.
        if (isArrivalNotificationDue()
            && !driverStatus.isSharedIntercityOrder
            && !driverStatus.isDeliveryOrder
            && !driverStatus.isCourierOrder
            && orderInfo.isClientChatAvailable) {
            // An existing value is kept, so Idle after a successful message is not replaced by a
            // new prompt for the same order.
            if (chatAvailability.value == null) {
                chatAvailability.value = StatusPanelState2.NotifyArrival(
                    true
                )
            }
        }
    }

    companion object {
        /**
         * Shared by all instances in the process and compared in updateChatState.
         */
        private var lastOrderId: Long = 0L

        // Shared between instances; cleared when a different order is shown.
        private val chatAvailability = MutableLiveData<StatusPanelState2?>(null)

        /**
         * Only one order id is stored under this key, so notifying a later order overwrites the
         * earlier one.
         */
        private val orderIdNotifiedKey = PreferenceKey.LongKey("order-id-notified-arrival")
    }
}
