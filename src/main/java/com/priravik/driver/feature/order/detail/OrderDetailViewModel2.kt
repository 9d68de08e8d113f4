/*
 * Keeps one order's detail screen in sync with a live order stream and turns the driver's choices
 * into backend calls, analytics, navigation targets and one-shot UI events. The init block
 * collects observeOrder into orderInfoState and decides, by comparing orderHash, whether to reset
 * or keep the price block's end icon; its first emission also runs the offer cleanup and, when
 * requested, the car-selection flow. Action codes enter through onActionSelected, are mapped to
 * private handlers, and most handlers end by posting a Screen to actionChannel. Several public
 * methods work in two steps: without force or isOn they only emit an OrderDetailEvent, and the
 * network call runs only when that flag is true. All coroutines share loadingState, which
 * postError also clears.
 */
package com.priravik.driver.feature.order.detail

import analytics.EventTracker
import app.orderdetail.ActivityOrderDetailArgs as OrderDetailArgs
import app.driver.location.SoundManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode as OrderAction
import com.priravik.remote.dto.Car
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.order.PriceInfo
import app.contracts.UiEvent
import app.lanlanor.PushEvents
import app.data.wrapper.RepositoryHolder
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.push.OrderCancelRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.livedata.PendingLiveData
import app.driver.model.OrderTab
import app.navigation12.Screen
import app.order.detail.OrderActionMapper
import app.order.detail.PriceDetailsCache
import app.calls.availableActions
import app.analytics.orders.OrderAnalytics
import order.analytics.OrderParams as OrderParamsBuilder
import app.pending.PendingTokenQueue
import app.prompt.CompletedOrder
import app.storage.PushMessageQueue
import app.factory3.RequestedOrderAdder
import app.factory3.RequestedOrderRemover
import app.media.StrategyCatalog as Sound
import app.analytics.OrderTracker
import map.MapDependencies
import map.MapViewModel
import javax.inject.Provider

/**
 * The only per-instance input is savedStateHandle, matching OrderDetailViewModelFactory.create;
 * depsProvider is handed on unchanged to MapViewModel.
 */
class OrderDetailViewModel2(savedStateHandle: SavedStateHandle,
                            depsProvider: dagger.Lazy<MapDependencies>,
                            private val analytics: OrderTracker,
                            private val analyticsApi: EventTracker,
                            private val ordersInteractor: IntercityOrderInteractor,
                            private val driverInteractor: DriverProfileRepository,
                            private val cancelOrderInteractor: OrderCancelRepository,
                            private val feedbackOrderInteractor: RepositoryHolder,
                            private val appEvent: PushEvents,
                            private val notificationManager: PushNotificationBuilder,
                            private val orderActionMapper: OrderActionMapper,
                            private val soundsControllerProvider: Provider<SoundManager>,
                            private val priceDetailsRepository: PriceDetailsCache,
                            private val addToRequestedOrders: RequestedOrderAdder,
                            private val removeFromRequestedOrders: RequestedOrderRemover) :
        MapViewModel(depsProvider) {

    /**
     * Read once, so orderId, source, needRequest and the other flags stay fixed for the view
     * model's life.
     */
    private val orderArgs = OrderDetailArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * Holds the order as shown, including local changes to the price icon and details; null until
     * the first emission, and several methods return early while it is null.
     */
    private val orderInfoState = MutableLiveData<OrderFullInfo?>()
    val orderInfoLive: LiveData<OrderFullInfo?> = orderInfoState
    private val loadingState = MutableLiveData(false)
    val loadingLive: LiveData<Boolean> = loadingState
    /**
     * True whenever loading is not true, so a null value also counts as not loading.
     */
    val loadingMapped: LiveData<Boolean> = loadingLive.map { it != true }
    /**
     * Filled from availableActions() on every order emission; starts empty.
     */
    private val priceDetailsState = MutableLiveData<List<Any>>(emptyList())
    val priceDetailsLive: LiveData<List<Any>> = priceDetailsState
    /**
     * Each channel and events pair below keeps the writable side private and exposes a read-only
     * LiveData.
     */
    private val messageChannel = PendingLiveData<String>()
    val messageEvents: LiveData<String> = messageChannel
    private val orderAcceptedChannel = PendingLiveData<Unit>()
    val orderAcceptedEvents: LiveData<Unit> = orderAcceptedChannel
    private val actionChannel = PendingLiveData<Screen>()
    val actionEvents: LiveData<Screen> = actionChannel
    /**
     * Carries every OrderDetailEvent: Clear, Reset, Empty and Hide come from the unforced first
     * steps, while ShowOrderEvent and ShowCarsEvent come from loadOrderDetails.
     */
    private val priceEndIconChannel = PendingLiveData<OrderDetailEvent>()
    val priceEndIconEvents: LiveData<OrderDetailEvent> = priceEndIconChannel
    private val priceChannel = PendingLiveData<Unit>()
    val priceEvents: LiveData<Unit> = priceChannel
    /**
     * Order id paired with the server message, emitted only by acceptOrder for orders in an active
     * zone.
     */
    private val sendChannel = PendingLiveData<Pair<Long, String>>()
    val sendEvents: LiveData<Pair<Long, String>> = sendChannel
    /**
     * Hash of the last emitted order; a different hash is treated as a changed order.
     */
    private var lastOrderHash: Long? = null
    /**
     * One-time gate so the offer cleanup and request flow run on the first emission only.
     */
    private var shouldRefresh = true

    init {
        // Collection runs in viewModelScope, so it stops when the view model is cleared.
        ordersInteractor
                .observeOrder(orderArgs.orderId)
                .onEach {
                    // a changed order resets the price state, otherwise the shown price state is kept
                    orderInfoState.value = if (lastOrderHash == null || lastOrderHash != it.orderHash) {
                        // Example: hashes 7, 7, 8 arrive; the first sets Expand, the second keeps
                        // whatever icon and details are currently shown (such as a Collapse set by
                        // showPriceDetails), and the third resets to Expand with the server's
                        // price info.
                        lastOrderHash = it.orderHash
                        it.copy(priceDetailsBlock = it.priceDetailsBlock?.copy(priceInfo = it.priceDetailsBlock?.priceInfo?.copy(_endIcon = PriceInfo.EndIcon.Expand)))
                    } else {
                        // Copies the whole priceInfo from current state, so locally loaded
                        // priceMethodsDetails survive an unchanged order.
                        it.copy(priceDetailsBlock = it.priceDetailsBlock?.copy(priceInfo = orderInfoState.value?.priceDetailsBlock?.priceInfo))
                    }
                    priceDetailsState.value = it.availableActions()
                    if (shouldRefresh) {
                        shouldRefresh = false
                        showOfferNotification()
                        if (orderArgs.needRequest) {
                            // A null orderId is reported as 0; loadOrderDetails then runs with its
                            // defaults, so it checks isNeedAccept first.
                            analytics.reportRequest(it.orderId ?: 0L, false, OrderAnalytics.isRecentOrder(it.orderId), it.geoInformationBlock?.getTimeToOrder(), OrderParamsBuilder.buildOrderParams(it, false))
                            loadOrderDetails()
                        }
                    }
                }
                .catch { e ->
                    if (e is Exception) {
                        postError(e)
                    }
                }
                .launchIn(viewModelScope)
    }

    /**
     * Reached from the CallToClient action; the server message is shown only when it is non-empty.
     */
    private fun startArrivalAction(fullInfo: OrderFullInfo) =
        launchSafely {
            loadingState.value = true
            analytics.reportConnectionStatus(mapOrderZoneType(fullInfo))
            ordersInteractor.acceptOrder(orderArgs.orderId).apply {
                message.takeIf { !it.isNullOrEmpty() }?.let {
                    messageChannel.value = it
                }
            }
            loadingState.value = false
        }

    /**
     * Reached from the ClientChat action.
     */
    private fun dismissOrder(fullInfo: OrderFullInfo) =
        launchSafely {
            analytics.reportCancelPreorder()
            // The client's chat: the dispatcher's chat id prefixed by "-".
            actionChannel.value = Screen.Chat("-" + orderArgs.orderId)
        }

    private val soundsController: SoundManager
        get() = soundsControllerProvider.get()

    /**
     * Runs only for the "OFFER" source, once, from the first order emission.
     */
    private fun showOfferNotification() {
        if (orderArgs.source != "OFFER") {
            return
        }
        // This local tracker hides the analytics field; its first argument differs from the
        // offerOrderSource used in requestOrderWithCar.
        val analytics = OrderAnalytics("headsup", analyticsApi)
        if (orderArgs.needRequest) {
            analytics.trackBackgroundOrderOk(orderArgs.orderId)
        } else {
            analytics.trackBackgroundOrderInfo()
        }
        notificationManager.showCancelledNotification()
        // Queued pushes and pending tokens are matched by the order id as a string.
        PushMessageQueue.removeByOrderId(orderArgs.orderId.toString())
        PendingTokenQueue.removeMatching(orderArgs.orderId.toString())
        soundsController.stopSound(Sound.BufferedStrategy)
    }

    /**
     * Reached from the OperatorChat action; the chat id is the plain order id, unlike the "-"
     * prefix in dismissOrder.
     */
    private fun rejectOrder(orderInfo: OrderFullInfo) =
        launchSafely {
            analytics.reportWorkPreorder()
            actionChannel.value = Screen.Chat(orderArgs.orderId.toString())
        }

    private fun startOrder(orderInfo: OrderFullInfo) =
        launchSafely {
            analytics.reportOkCoutCm()
            actionChannel.value = Screen.MoneyTransferToClient(orderArgs.orderId)
        }

    private fun finishOrder() =
        launchSafely {
            analytics.reportClassOrderCompleted()
            actionChannel.value = Screen.RateOrder(orderArgs.orderId)
        }

    /**
     * Reads the current order from the stream with first() instead of orderInfoState; without an
     * organizationBlock nothing is stored and no navigation happens.
     */
    private fun openOrganizationInfo() =
        launchSafely {
            val orderInfo = ordersInteractor.observeOrder(orderArgs.orderId).first()
            if (orderInfo.organizationBlock != null) {
                // Stored before the navigation event is posted.
                feedbackOrderInteractor.store(CompletedOrder.fromFullInfo(orderInfo))
                actionChannel.value = Screen.FeedbackTypeList(orderInfo.organizationBlock?.baseId, orderInfo.organizationBlock?.organizationId, orderInfo.organizationBlock?.organizationName)
            }
        }

    /**
     * ACTIVE maps to PendingOrderKind, ADVANCE and MY_ADVANCE to CompletedOrderKind, and every
     * other tab to ActiveOrderKind.
     */
    private fun mapOrderZoneType(info: OrderFullInfo) =
        when (OrderTab.fromCode(info.zoneType)) {
            OrderTab.ACTIVE -> OrderTracker.OrderKind.PendingOrderKind
            OrderTab.ADVANCE,
            OrderTab.MY_ADVANCE -> OrderTracker.OrderKind.CompletedOrderKind
            else -> OrderTracker.OrderKind.ActiveOrderKind
        }

    /**
     * Does nothing until an order has been loaded; the requested order is recorded with its
     * current hash, which reloadOrderStatus later removes.
     */
    private fun acceptOrder(text: String) {
        val orderId = orderArgs.orderId
        orderInfoState.value?.also { orderInfo ->
            addToRequestedOrders.addRequestedOrder(orderId, orderInfo.orderHash)
            if (isActiveZoneOrder()) {
                // Example: an order in the CURRENT zone with supportCancelRequest set emits
                // (orderId, text) and skips the accepted event.
                sendChannel.value = orderArgs.orderId to text
            } else {
                if (text.isNotBlank()) {
                    appEvent.postEffect(UiEvent.TextMessage(text))
                } else {
                    // Blank text outside an active zone fires priceEvents instead of a message,
                    // followed by orderAcceptedEvents.
                    priceChannel.value = Unit
                }
                orderAcceptedChannel.value = Unit
            }
        }
    }

    private fun openContract(contractUrl: String?) {
        actionChannel.value = Screen.ExternalBrowser(contractUrl)
    }

    /**
     * Needs the supportCancelRequest flag and a zone of CURRENT, ADVANCE or UNFORMED; with no
     * order loaded the zone code passed in is null.
     */
    private fun isActiveZoneOrder(): Boolean {
        val orderInfo = orderInfoState.value
        val zone = OrderTab.fromCode(orderInfo?.zoneType)
        return orderArgs.supportCancelRequest && (zone == OrderTab.CURRENT || zone == OrderTab.ADVANCE || zone == OrderTab.UNFORMED)
    }

    /**
     * Removes the requested-order entry only when a hash is known, then shows the response message
     * (empty when null) and signals acceptance.
     */
    fun reloadOrderStatus() {
        launchSafely {
            loadingState.value = true
            val response = ordersInteractor.confirmOrderAction(orderArgs.orderId)
            val (orderId, orderHash) = orderArgs.orderId to orderInfoState.value?.orderHash
            if (orderHash != null) {
                removeFromRequestedOrders.removeOrder(orderId, orderHash)
            }
            appEvent.postEffect(UiEvent.TextMessage(response.message ?: ""))
            orderAcceptedChannel.value = Unit
        }
    }

    /**
     * Success posts the message as an app-wide effect and signals acceptance; failure shows the
     * message on this screen and clears loading.
     */
    fun confirmOrder() =
        launchSafely {
            loadingState.value = true
            val response = ordersInteractor.fetchOrderByCode(orderArgs.orderId.toString())
            if (response.success) {
                appEvent.postEffect(UiEvent.TextMessage(response.message ?: ""))
                orderAcceptedChannel.value = Unit
                return@launchSafely
            }
            messageChannel.value = response.message ?: ""
            loadingState.value = false
        }

    /**
     * Ignored until an order is loaded; codes the mapper does not match fall to else and do
     * nothing.
     */
    fun onActionSelected(actionCode: Int) {
        val orderInfo = orderInfoState.value ?: return
        when (orderActionMapper.actionFromCode(actionCode)) {
            is OrderAction.Unload -> setDriverStatus()
            is OrderAction.Photo -> openOrganizationInfo()
            is OrderAction.CallToClient -> startArrivalAction(orderInfo)
            is OrderAction.ClientChat -> dismissOrder(orderInfo)
            is OrderAction.OperatorChat -> rejectOrder(orderInfo)
            is OrderAction.MoneyTransferToClient -> startOrder(orderInfo)
            is OrderAction.Hold -> finishOrder()
            is OrderAction.Complete -> confirmCancelOrder()
            is OrderAction.Fiscalization -> toggleCarStatus(false)
            is OrderAction.Pickup -> openContract(orderInfo.contractUrl)
            else -> Unit
        }
    }

    fun setOrderMessage(message: String) {
        messageChannel.value = message
    }

    /**
     * Toggles the price breakdown; it stops silently when there is no order, no priceInfo or no
     * end icon.
     */
    fun showPriceDetails() {
        val orderInfo = orderInfoState.value ?: return
        val priceInfo = orderInfo.priceDetailsBlock?.priceInfo ?: return
        val iconState = priceInfo.endIcon ?: return

        // The handler puts the icon back to Expand and reports the error; LiveData values are set
        // on the main thread, so it does this in a new Main coroutine.
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            viewModelScope.launch(Dispatchers.Main) {
                orderInfoState.value = orderInfo.copy(priceDetailsBlock = orderInfo.priceDetailsBlock?.copy(priceInfo = priceInfo.copy(_endIcon = PriceInfo.EndIcon.Expand)))
                if (e is Exception) {
                    postError(e)
                }
            }
        } + Dispatchers.Main) {
            when (iconState) {
                is PriceInfo.EndIcon.Collapse -> {
                    analyticsApi.logEventWithParam("cPriceOrderTabInfo", "c_state", "up")
                    orderInfoState.value = orderInfo.copy(priceDetailsBlock = orderInfo.priceDetailsBlock?.copy(priceInfo = priceInfo.copy(_endIcon = PriceInfo.EndIcon.Expand)))
                    return@launch
                }
                is PriceInfo.EndIcon.Expand -> {
                    analyticsApi.logEventWithParam("cPriceOrderTabInfo", "c_state", "down")

                    // The Loading icon appears only when no details are held; with details already
                    // present the fetch below still runs, just without Loading.
                    if (priceInfo.priceMethodsDetails.isNullOrEmpty()) {
                        orderInfoState.value = orderInfo.copy(priceDetailsBlock = orderInfo.priceDetailsBlock?.copy(priceInfo = priceInfo.copy(_endIcon = PriceInfo.EndIcon.Loading)))
                    }
                }
                else -> return@launch
            }

            val details = priceDetailsRepository.getPriceDetails2(orderInfo)
            // An empty result leaves the details closed with Expand; a non-empty one stores them
            // and shows Collapse.
            val newPriceInfo = if (details.isEmpty()) {
                priceInfo.copy(_endIcon = PriceInfo.EndIcon.Expand)
            } else {
                priceInfo.copy(priceMethodsDetails = details, _endIcon = PriceInfo.EndIcon.Collapse)
            }

            orderInfoState.value = orderInfo.copy(priceDetailsBlock = orderInfo.priceDetailsBlock?.copy(priceInfo = newPriceInfo))
        }
    }

    interface OrderDetailViewModelFactory {
        fun create(savedStateHandle: SavedStateHandle): OrderDetailViewModel2
    }

    /**
     * Sent only through priceEndIconChannel.
     */
    sealed interface OrderDetailEvent {
        object ClearEvent : OrderDetailEvent
        object ResetEvent : OrderDetailEvent
        object EmptyEvent : OrderDetailEvent
        object HideEvent : OrderDetailEvent
        class ShowOrderEvent(val orderInfo: OrderFullInfo, val message: String?) : OrderDetailEvent
        class ShowCarsEvent(val cars: List<Car>) : OrderDetailEvent
    }

    /**
     * With needToReload equal to 1 only the message is shown; any other value runs acceptOrder
     * with the response message.
     */
    fun requestOrderWithCar(car: Car, message: String? = null) {
        launchSafely {
            loadingState.value = true
            if (orderArgs.source == "OFFER") {
                // Offer orders are tracked with offerOrderSource before the request is sent.
                OrderAnalytics(orderArgs.offerOrderSource, analyticsApi).trackBackgroundOrderOk(orderArgs.orderId)
            }
            ordersInteractor.submitOrderCompletion(orderArgs.orderId.toString(), car, message, orderArgs.isFromSearch, orderArgs.source).apply {
                if (needToReload == 1) {
                    messageChannel.value = this.message
                } else {
                    acceptOrder(this.message)
                }
            }
            loadingState.value = false
        }
    }

    /**
     * With isOn false, which onActionSelected passes, only HideEvent is emitted; true loads the
     * order status, posts its message and signals acceptance.
     */
    fun setDriverStatus(isOn: Boolean = false) =
        launchSafely {
            if (!isOn) {
                priceEndIconChannel.value = OrderDetailEvent.HideEvent
                return@launchSafely
            }
            loadingState.value = true
            ordersInteractor.loadOrderStatus(orderArgs.orderId).apply {
                appEvent.postEffect(UiEvent.TextMessage(message ?: ""))
            }
            orderAcceptedChannel.value = Unit
        }

    /**
     * With force false only EmptyEvent is emitted; true starts the order action and shows its
     * message, empty when null.
     */
    fun toggleCarStatus(force: Boolean) =
        launchSafely {
            if (!force) {
                priceEndIconChannel.value = OrderDetailEvent.EmptyEvent
                return@launchSafely
            }
            loadingState.value = true
            ordersInteractor.startOrderAction(orderArgs.orderId).apply {
                messageChannel.value = message ?: ""
            }
            loadingState.value = false
        }

    /**
     * With infoUp true the analytics event is reported and the isNeedAccept check is skipped;
     * otherwise an order that needs accepting gets ShowOrderEvent and the flow stops.
     */
    fun loadOrderDetails(infoUp: Boolean = false, message: String? = null) =
        launchSafely {
            loadingState.value = true
            if (infoUp) {
                analytics.reportOrderTabInfoUp(orderArgs.orderId)
            } else {
                ordersInteractor.observeOrder(orderArgs.orderId).first().apply {
                    if (isNeedAccept) {
                        loadingState.value = false
                        priceEndIconChannel.value = OrderDetailEvent.ShowOrderEvent(this, message)
                        return@launchSafely
                    }
                }
            }

            loadingState.value = true
            // When an automatic car is available the order is requested with it directly; the
            // result is used as a Car or, failing that, as a list whose first entry is taken.
            if (ordersInteractor.checkDriverAutoAvailable(orderArgs.orderId)) {
                requestOrderWithCar(ordersInteractor.getDriverAutoIds(orderArgs.orderId).let { it as? Car ?: (it as List<*>).first() as Car }, message)
                loadingState.value = false
                return@launchSafely
            }

            // Otherwise the car ids are matched against the driver's cars and the list is offered
            // through ShowCarsEvent.
            val carIds = ordersInteractor.loadDriverAutoIds(orderArgs.orderId)
            val cars = driverInteractor.filterCarsByIds(carIds)
            priceEndIconChannel.value = OrderDetailEvent.ShowCarsEvent(cars)
            loadingState.value = false
        }

    /**
     * With force false only ClearEvent is emitted; true accepts the next order and passes its
     * message, empty when null, to acceptOrder.
     */
    fun requestOrderAccept(force: Boolean = false) =
        launchSafely {
            if (!force) {
                priceEndIconChannel.value = OrderDetailEvent.ClearEvent
                return@launchSafely
            }
            loadingState.value = true
            ordersInteractor.acceptNextOrder(orderArgs.orderId).apply {
                acceptOrder(message ?: "")
            }
            loadingState.value = false
        }

    /**
     * Unforced calls log the cancel request and emit ResetEvent; forced calls fetch cancel reasons
     * first.
     */
    fun confirmCancelOrder(force: Boolean = false) =
        launchSafely {
            if (!force) {
                analytics.reportCancelRequest(orderArgs.orderId, false)
                priceEndIconChannel.value = OrderDetailEvent.ResetEvent
                return@launchSafely
            }
            loadingState.value = true
            val reasons = cancelOrderInteractor.getTypes2(orderArgs.orderId, orderArgs.zoneId)
            // When reasons exist the user picks one on the reason list and nothing is cancelled
            // here; with none the order is cancelled with a null reason.
            if (reasons.isNotEmpty()) {
                loadingState.value = false
                val zone = OrderTab.fromCode(orderInfoState.value?.zoneType)
                actionChannel.value = Screen.CancelOrderTypeList(orderArgs.orderId, zone, orderArgs.zoneId)
                return@launchSafely
            }
            val text = cancelOrderInteractor.cancelOrder(orderArgs.orderId, null)
            appEvent.postEffect(UiEvent.TextMessage(text))
            orderAcceptedChannel.value = Unit
        }

    /**
     * Clears loading after the base handling, so a failed call does not leave the spinner showing.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        loadingState.value = false
    }
}
