/*
 * Shows orders on a map and keeps their list, markers and cards in step with the driver's session,
 * line status and current order. A timer flow built from session, line status and a counter sets
 * the pace for reloading active orders, whose results are cut to the camera bounds and chained by
 * distance from the focus point. startObserving starts a session job that either resets everything
 * or starts the order job, and that job merges marker orders with the current order and requested
 * orders into OrdersState and several LiveData flags. stopObserving cancels both jobs, and
 * selection changes from the UI rewrite OrdersState directly.
 */
package com.priravik.driver.feature.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppState
import air.OrderInfoStore
import app.analytics4.OrderListReporter
import app.auth.session.SessionFlow
import app.content.Amount
import app.currency.CurrencySymbolReader
import app.factory3.RequestedOrdersObserver
import app.flow.repeatWithPeriod
import app.livedata.PendingLiveData
import app.main.ActivationFlowUseCase
import app.main.MapBounds
import app.main.OrderListVisibilityPolicy
import navigation2.MarkersOnMapSetting
import app.notifications.LocalQueryUseCase
import app.position.GetPositionUseCase
import app.push.IntercityOrderInteractor
import app.util.isNonEmpty
import com.priravik.remote.dto.OrderShortInformation
import dagger.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import map.MapDependencies as MapViewDependenciesProvider
import map.MapViewModel
import org.maplibre.android.geometry.LatLng
import kotlin.math.max

class OrdersMapViewModel(
    private val ordersInteractor: IntercityOrderInteractor,
    getCounterObserver: LocalQueryUseCase,
    depsProvider: Lazy<MapViewDependenciesProvider>,
    getCurrentPosition: GetPositionUseCase,
    private val currentOrderRepository: OrderInfoStore,
    showMarkersWhenOrderInProgressFlag: MarkersOnMapSetting,
    private val observeSession: SessionFlow,
    private val observeRequestedOrders: RequestedOrdersObserver,
    observeInLineInfo: ActivationFlowUseCase,
    isInLine: OrderListVisibilityPolicy,
    private val inLineAnalytics: OrderListReporter,
    getCurrencySymbol: Lazy<CurrencySymbolReader>,
) : MapViewModel(depsProvider) {

    private val currentPositionUseCase = getCurrentPosition
    private val currencySymbolProvider = getCurrencySymbol

    private val cameraCommandChannel = PendingLiveData<Any>()
    val cameraCommandsLive: LiveData<Any> = cameraCommandChannel
    private val messageChannel = PendingLiveData<String>()
    val messagesLive: LiveData<String> = messageChannel

    private val ordersLiveData = MutableLiveData<List<OrderShortInformation>>(emptyList())
    private val orders: LiveData<List<OrderShortInformation>> = ordersLiveData

    private val isLoading = MutableLiveData(false)
    private val isLoadingLive: LiveData<Boolean> = isLoading
    private val isCardsVisible = MutableLiveData(false)
    private val isCardsVisibleLive: LiveData<Boolean> = isCardsVisible
    private val isSheetVisible = MutableLiveData(false)
    private val isSheetVisibleLive: LiveData<Boolean> = isSheetVisible
    val isSheetVisibleLiveState: LiveData<Boolean> get() = isSheetVisibleLive
    private val inLineInfo = observeInLineInfo.observeCanAssign()

    private val ordersStateFlow = MutableStateFlow(OrdersState())
    val stateLive: StateFlow<OrdersState> = ordersStateFlow.asStateFlow()

    data class OrdersState(
        val orders: List<OrderShortInformation> = emptyList(),
        val markerOrders: List<OrderShortInformation> = emptyList(),
        val hiddenMarkerOrders: List<OrderShortInformation> = emptyList(),
        val selectedOrder: OrderShortInformation? = null,
        val visibleMarkers: Boolean = false,
        val visibleCards: Boolean = false,
    )

    /**
     * A null session counts as expired here, since null != false is true, so a missing session, a
     * guest, leaving the line or a zero counter all clear the loading and sheet flags.
     */
    private val timerFlow = combine(
        observeSession.observeSession(),
        observeInLineInfo.observeCanAssign(),
        getCounterObserver.queryFlow(Amount.CountType.ListTimePeriodType),
    ) { session, inLine, amount ->
        if (session?.isExpiredOrGuest() != false || !inLine || amount.isZero()) {
            isLoading.value = false
            isSheetVisible.value = false
        }
        when {
            // In the session and line cases an empty Amount() is emitted, and the filter below
            // then keeps only non-zero amounts for repeatWithPeriod.
            session?.isExpiredOrGuest() != false -> Amount()
            !inLine -> Amount()
            else -> amount
        }
    }
        .filter { !it.isZero() }
        .map { it.value }

    private val cameraBounds = MutableStateFlow(MapBounds())
    private val focusPoint = MutableStateFlow(LatLng())

    private val visibleOrders = MutableLiveData<List<OrderShortInformation>>(emptyList())

    /**
     * Nothing is emitted while the visibility policy says the list is hidden, so visibleOrders
     * keeps its last value.
     */
    private val ordersFlow = flow {
        if (isInLine.shouldShow()) {
            emit(ordersInteractor.loadActiveOrders())
        }
    }
        .onEach { visibleOrders.value = it }
        .catch { if (it is Exception) cameraCommandChannel.value = it }
        .repeatWithPeriod(timerFlow)

    /**
     * Re-runs whenever a new load arrives, the camera moves or the focus point changes.
     */
    private val markerOrdersFlow = combine(
        ordersFlow,
        cameraBounds,
        focusPoint,
    ) { data, bounds, focusPoint ->
        sortOrdersByDistance(
            data.filter {
                val lat = it.latitude
                val lng = it.longitude
                // Orders without both coordinates are dropped here, so the sort below never falls
                // back to its MAX_VALUE defaults.
                lat != null && lng != null && bounds.contains(LatLng(lat, lng))
            }, focusPoint
        )
    }

    private val showMarkersWhenInProgress = showMarkersWhenOrderInProgressFlag.isShowMarkersWhenOrderInProgress()

    private var orderJob: Job? = null
    private var sessionJob: Job? = null

    private val cardCommandChannel = PendingLiveData<Any>()
    val cardCommandsLive: LiveData<Any> = cardCommandChannel

    /**
     * Lets setWasInLine report only the first switch into the line, and startObserving clears it
     * when a new session job starts.
     */
    private var wasInLine = false
    /**
     * Holds the AppState.mapResetVersion last seen, not a zoom level, so that startObserving can
     * tell when the map was reset.
     */
    private var cameraZoom: Int = 0

    init {
        // A restored map position is left alone, and otherwise the camera is centred on the device
        // or on the default point.
        if (!AppState.mapPositionRestored)
            moveToCurrentPosition()
        cameraZoom = AppState.mapResetVersion
    }

    private fun moveToCurrentPosition() {
        launchSafely {
            val currentPosition = currentPositionUseCase.getPosition()
            // With no known position the default coordinates are used at the wider zoom 12 instead
            // of 14.
            if (currentPosition == null) {
                postPosition(MapPosition(AppState.defaultLatitude, AppState.defaultLongitude, 12.0))
            } else {
                postPosition(
                    MapPosition(
                        latitude = currentPosition.latitude,
                        longitude = currentPosition.longitude,
                        zoom = 14.0,
                    )
                )
            }
        }
    }

    private fun observeOrders(showMarkersWhenInProgress: Boolean) {
        // Only one order job runs at a time, and resetState sets orderJob back to null so that a
        // later call can start a new one.
        if (orderJob != null) return
        orderJob = combine(
            currentOrderRepository.orderInfoFlow,
            markerOrdersFlow,
            observeRequestedOrders.observe(),
        ) { orderInfo, orders, requestedOrders ->
            val adaptedList = orders.map { order ->
                val isWaitingForResponse = requestedOrders.any {
                    // An order counts as requested only if both id and hash match, so a changed
                    // order with the same id is not marked.
                    it.id == order.id && it.hash == order.orderHash
                }
                val priceInfo = order.priceInfo?.copy(currencySymbol = currencySymbolProvider.get().getCurrencySymbol())
                order.copy(priceInfo = priceInfo).apply { isRequested = isWaitingForResponse }
            }
            ordersLiveData.value = adaptedList
            // visibleCards is true only without a current order, while markers also stay visible
            // during one when the flag allows it.
            val visibleCards = orderInfo == null
            val visibleOrders = orderInfo == null || showMarkersWhenInProgress
            isLoading.value = visibleCards
            isCardsVisible.value = visibleOrders
            ordersStateFlow.update { state ->
                val selectedOrder = if (visibleCards && adaptedList.contains(state.selectedOrder)) {
                    state.selectedOrder
                } else {
                    null
                }
                state.copy(
                    orders = adaptedList,
                    markerOrders = adaptedList.filter { selectedOrder == null || it.id != selectedOrder.id }.filter { it.price != null },
                    hiddenMarkerOrders = adaptedList.filter { selectedOrder == null || it.id != selectedOrder.id }.filter { it.price == null },
                    selectedOrder = selectedOrder,
                    visibleMarkers = visibleOrders,
                    visibleCards = visibleCards,
                )
            }
            // The field name has to be qualified because the local visibleOrders above shadows it.
            if (orderInfo == null) {
                // Orders are loaded, but none of them lies within the visible bounds
                isSheetVisible.value = this@OrdersMapViewModel.visibleOrders.value?.isEmpty() == false
                        && adaptedList.isEmpty()
                        && currentPositionUseCase.getPosition() != null
            } else {
                isSheetVisible.value = false
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Builds a greedy nearest-neighbour chain: the first pick is nearest the focus point, and each
     * later pick is nearest the one before. For example, with the focus at 0 and orders at 1, 3
     * and 2 on a line, the result is 1, 2, 3. The loop compares every pair, so its cost grows with
     * the square of the count.
     */
    private fun sortOrdersByDistance(data: List<OrderShortInformation>, focusPoint: LatLng): List<OrderShortInformation> {
        if (data.isEmpty()) return emptyList()
        val restItems = data.toMutableList()
        val processed = ArrayList<OrderShortInformation>()
        while (restItems.isNotEmpty()) {
            // Throws CancellationException once the order job has been cancelled, so a long sort
            // stops early.
            orderJob?.let { it.ensureActive() }
            val startLat: Double
            val startLong: Double
            if (processed.isEmpty()) {
                startLat = focusPoint.latitude
                startLong = focusPoint.longitude
            } else {
                val lat: Double = processed.last().latitude ?: Double.MAX_VALUE
                val long: Double = processed.last().longitude ?: Double.MAX_VALUE
                startLat = lat
                startLong = long
            }
            // The list is not empty here, so the index is never -1, and max only guards that case.
            processed.add(restItems.removeAt(max(0, findNearestOrderIndex(startLat, startLong, restItems))))
        }
        return processed
    }

    private fun resetState() {
        isSheetVisible.value = false
        ordersLiveData.value = emptyList()
        isLoading.value = false
        isCardsVisible.value = false
        ordersStateFlow.update { it.copy(orders = emptyList(), visibleMarkers = false, visibleCards = false) }
        // Cancelling after the resets stops the order job from writing new state, and clearing the
        // reference lets observeOrders start again.
        orderJob?.cancel()
        orderJob = null
    }

    private fun findNearestOrderIndex(lat: Double, long: Double, data: List<OrderShortInformation>): Int {
        if (data.isEmpty()) return -1
        // With ties or equal orders, indexOf returns the first matching position.
        val nearestOrder = data.minByOrNull { it.distanceTo(lat, long) } ?: return -1
        return data.indexOf(nearestOrder)
    }

    fun getInLineInfo(): Flow<Boolean> = inLineInfo

    fun showMessage(message: String) {
        messageChannel.value = message
    }

    fun onInLineClick() {
        inLineAnalytics.reportOrderListAutoHide()
    }

    fun setWasInLine(inLine: Boolean) {
        // Reports only when the value turns from false to true.
        if (inLine == true && wasInLine != true) {
            inLineAnalytics.reportOrderListHide()
        }
        wasInLine = inLine
    }

    fun setVisibleBounds(leftTop: LatLng, rightTop: LatLng, leftBottom: LatLng, rightBottom: LatLng) {
        cameraBounds.value = MapBounds(leftTop, rightTop, leftBottom, rightBottom)
    }

    fun setFocusPoint(focusPoint: LatLng) {
        this.focusPoint.value = focusPoint
    }

    /**
     * Picks the loaded order nearest the device position rather than the focus point, and does
     * nothing if there are no orders, no position or no coordinates.
     */
    fun focusNearestOrder(zoom: Int) {
        launchSafely {
            val orders = visibleOrders.value?.takeIf { it.isNonEmpty() } ?: return@launchSafely
            val position = currentPositionUseCase.getPosition() ?: return@launchSafely
            val order = orders.run {
                return@run this
                    .fold(first()) { acc, next ->
                        val accDistance = acc.distanceTo(position.latitude, position.longitude)
                        val nextDistance = next.distanceTo(position.latitude, position.longitude)
                        if (nextDistance < accDistance) next else acc
                    }
            }
            val lat = order.latitude ?: return@launchSafely
            val lng = order.longitude ?: return@launchSafely
            // The result is never below 14 and otherwise one step out from the current zoom, for
            // example zoom 17 gives 16 and zoom 10 gives 14.
            val targetZoom = max(14f.coerceIn(1f, 18f).toInt(), zoom - 1)
            stopTracking()
            ordersStateFlow.update { it.copy(selectedOrder = order) }
            animateToPosition(MapPosition(lat, lng, targetZoom.toDouble()), duration = 600, false)
        }
    }

    fun hideOrderMarker(orderId: Long) {
        launchSafely {
            ordersStateFlow.update {
                // If no order has this id, the selection becomes null while both lists stay
                // complete.
                val selectedOrder = it.orders.find { order -> order.id == orderId }
                val visibleOrders = it.orders.filter { order -> order.id != orderId && order.price != null }
                val hiddenOrders = it.orders.filter { order -> order.id != orderId && order.price == null }
                it.copy(
                    markerOrders = visibleOrders,
                    hiddenMarkerOrders = hiddenOrders,
                    selectedOrder = selectedOrder,
                )
            }
        }
    }

    /**
     * Unlike hideOrderMarker, the given order is selected even when it is not in state.orders.
     */
    fun showOrderMarker(order: OrderShortInformation) {
        launchSafely {
            ordersStateFlow.update { state ->
                state.copy(
                    markerOrders = state.orders.filter { item -> item.id != order.id && item.price != null },
                    hiddenMarkerOrders = state.orders.filter { item -> item.id != order.id && item.price == null },
                    selectedOrder = order,
                )
            }
        }
    }

    fun startObserving() {
        val lastPosition = positionStateFlow.value
        // A changed reset version means the map was reset while away, so the camera is centred
        // again, and otherwise the last position is posted to the card command channel.
        if (cameraZoom != AppState.mapResetVersion) {
            cameraZoom = AppState.mapResetVersion
            moveToCurrentPosition()
        } else if (lastPosition != null) {
            cardCommandChannel.value = lastPosition
        }
        // The camera step above runs on every call, but the session job and the wasInLine reset
        // happen only once per start.
        if (sessionJob != null) return
        sessionJob = combine(
            currentOrderRepository.orderInfoFlow,
            observeSession.observeSession()
        ) { orderInfo, session ->
            when {
                session?.isExpiredOrGuest() != false -> resetState()
                // A current order with the marker flag off hides the map orders, and any other
                // active session starts the order job.
                orderInfo != null && !showMarkersWhenInProgress -> resetState()
                else -> observeOrders(showMarkersWhenInProgress)
            }
        }.launchIn(viewModelScope)
        wasInLine = false
    }

    fun stopObserving() {
        sessionJob?.cancel()
        sessionJob = null
        // resetState also cancels the order job, so nothing keeps updating after this call.
        resetState()
    }

    /**
     * isLoading carries the no-current-order flag from observeOrders, so with the marker flag on,
     * this returns true only when there is no current order.
     */
    fun areMarkersVisible() = !showMarkersWhenInProgress || isLoadingLive.value == true

    companion object
}
