/*
 * Drives a screen that pages through recommended orders and lets the driver request an order or
 * cancel a request. Screen content is held in one `MutableStateFlow` of `State`, and toolbar flags
 * in a second one; both are exposed as `LiveData`. One-shot snack and close events go through a
 * `PendingLiveData`. On start the view model either shows onboarding once or begins observing
 * recommendations, and each emission is folded into the current state by the reducer that matches
 * the current state kind. User actions rewrite the current `OrderList`, and network actions
 * disable it between `showLoadingAndLock` and `hideLoadingAndUnlock`.
 */
package com.priravik.screen.recommendation_orders

import air.DriverStatusRepository
import air.OrderInfoStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.driver.orders.ObserveRequestedOrdersWithMemory
import app.factory3.RequestedOrderAdder
import app.factory3.RequestedOrderRemover
import app.livedata.PendingLiveData
import app.order.ui.PriceState.DetailsState
import app.push.IntercityOrderInteractor
import app.lanlanor.PushEvents
import com.priravik.screen.recommendation_orders.OrderRecommendationAnalytics.WatchAction
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel.State.OrderList.ButtonType
import di.recommendation_orders.OnboardingShownChecker
import di.recommendation_orders.OnboardingShownSaver
import di.recommendation_orders.PriceDetailsTracker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.CoroutineViewModel

/**
 * The `private val` dependencies are used by the methods, while `currentOrderRepository` and
 * `driverStatusRepository` are only read in `init` to start collectors that live for
 * `viewModelScope`.
 */
class RecommendationOrdersViewModel(
    private val stateHandle: SavedStateHandle,
    currentOrderRepository: OrderInfoStore,
    driverStatusRepository: DriverStatusRepository,
    private val isShownOnboarding: OnboardingShownChecker,
    private val markShownOnboarding: OnboardingShownSaver,
    private val observeOrdersRecommendation: ObserveRequestedOrdersWithMemory,
    private val priceDetailsClickHandler: PriceDetailsTracker,
    private val ordersInteractor: IntercityOrderInteractor,
    private val addToRequestedOrders: RequestedOrderAdder,
    private val removeFromRequestedOrders: RequestedOrderRemover,
    private val toEmptyListStateMapper: AutoStateReducer,
    private val toOneInvalidOrderStateMapper: OrderStateClearReducer,
    private val toInitialListStateMapper: OrderSelectReducer,
    private val fromEmptyListStateMapper: OrdersStateFactory,
    private val mergeListsMapper: OrdersStateMerger,
    private val appEvent: PushEvents,
    private val analytics: OrderRecommendationAnalytics
) : CoroutineViewModel() {

    /**
     * The screen's content: `Loading` is the initial value, and `Onboarding` is set only when
     * onboarding has not been shown yet.
     */
    sealed interface State {
        data object Loading : State
        data object Onboarding : State

        /**
         * `withAuto` is recalculated from driver status by the collector in `init`, but only while
         * the state is `EmptyList`.
         */
        data class EmptyList(val withAuto: Boolean) : State

        /**
         * `currentIndex` points into `orders`, `buttonType` follows the current order's requested
         * flag, and `enabled` is false while a request or cancel call is in flight.
         */
        data class OrderList(
            val orders: List<OrderState>,
            val currentIndex: Int,
            val buttonType: ButtonType,
            val enabled: Boolean
        ) : State {

            sealed interface ButtonType {
                data object NextOrder : ButtonType
                data object Request : ButtonType
                data object CancelRequest : ButtonType
            }

            /**
             * Replaces the price details of every order whose id matches and keeps the others as
             * they are; when no id matches, the list content is unchanged.
             */
            fun updateOrderState(
                orderId: Long,
                state: DetailsState
            ): OrderList {
                return copy(orders = orders.map { order ->
                    if (order.id == orderId) order.withPriceState(state) else order
                })
            }

            val hasMultipleOrders: Boolean
                get() = orders.size > 1
        }
    }

    /**
     * Events go through `PendingLiveData` rather than the state flow, so a snack or close is not
     * part of the state.
     */
    sealed interface Event {
        data class ShowSnack(val message: String) : Event

        data object CloseScreen : Event
    }

    /**
     * A direction only reaches analytics through `swipeOrderList`; moving to another order happens
     * through `selectOrder`.
     */
    sealed interface Direction {
        data object Left : Direction
        data object Right : Direction
    }

    /**
     * `update` calls that return an equal state emit nothing, because a `StateFlow` skips values
     * equal to the current one.
     */
    private val stateFlow = MutableStateFlow<State>(State.Loading)
    val stateLiveData: LiveData<State> = stateFlow.asLiveData()

    data class ToolbarState(
        val hasActiveOrder: Boolean = false,
        val visibleProgress: Boolean = false
    )

    private val toolbarStateFlow = MutableStateFlow<ToolbarState>(ToolbarState())
    val toolbarStateLiveData: LiveData<ToolbarState> = toolbarStateFlow.asLiveData()

    private val eventSource = PendingLiveData<Event>()
    val eventsLiveData: LiveData<Event> = eventSource

    init {
        launchOnMain {
            // The `order-id` key decides which screen analytics event is sent: no id logs a plain
            // screen view, and an id logs that specific order being watched.
            val orderId = stateHandle.get<Long>("order-id")
            if (orderId == null) {
                analytics.logScreenShown()
            } else {
                analytics.logWatchOrderShown(orderId)
            }
        }
        currentOrderRepository.orderInfoFlow.onEach { orderInfo ->
            toolbarStateFlow.update { old -> old.copy(hasActiveOrder = orderInfo != null) }
        }.launchIn(viewModelScope)

        driverStatusRepository.statusFlow.onEach { status ->
            stateFlow.update { old ->
                when (old) {
                    is State.EmptyList -> {
                        // A null status counts as auto not being activated, so `withAuto` becomes
                        // false.
                        val newValue = status != null && status.autoIsActivated()
                        old.copy(withAuto = newValue)
                    }

                    else -> old
                }
            }
        }.launchIn(viewModelScope)

        launchOnMain {
            if (isShownOnboarding.isOnboardingShown()) {
                observeOrders()
            } else {
                // Saving before showing means onboarding appears only once; in this branch no
                // orders are observed until `retryLoadOrders` starts observation.
                markShownOnboarding.saveShown()
                stateFlow.update { old ->
                    State.Onboarding
                }
                analytics.logPromoScreenVisible()
            }
        }
    }

    fun removeInvalidOrders() {
        launchOnMain {
            val state = stateFlow.value as? State.OrderList
            // Falls back to `-1` for the analytics id when the state is not an order list.
            val orderId = state?.orders?.get(state.currentIndex)?.id ?: -1L
            analytics.logWatchButton(WatchAction.NextOrder, orderId)
        }
        stateFlow.update { old ->
            when (old) {
                is State.OrderList -> {
                    // Removing the only order, or every order being unavailable, leaves nothing to
                    // show, so the screen moves to the empty state.
                    if (old.orders.size == 1 || old.orders.all { order -> order.type is OrderState.Type.NotAvailable }) {
                        // An empty list is passed as the new orders, so the reducer builds the
                        // empty state from the old list alone.
                        toEmptyListStateMapper.reduce(stateHandle, old, emptyList())
                    } else {
                        // The index counts the available orders before the current one: with
                        // [A, B(NotAvailable), C] and current 1, the result is [A, C] with index 1,
                        // which is C. When the current order is last, or no available order
                        // follows it, it wraps to 0.
                        val newOrders = old.orders.filter { order -> order.type !is OrderState.Type.NotAvailable }
                        val kept = old.orders.take(old.currentIndex).count { order -> order.type !is OrderState.Type.NotAvailable }
                        // With `[A, B, C(NotAvailable), D(NotAvailable)]` and current index 2,
                        // `kept` is 2, which is beyond the new last index 1, so the index becomes
                        // 0.
                        val newIndex = if (old.currentIndex == old.orders.lastIndex || kept > newOrders.lastIndex) 0 else kept
                        old.copy(
                            orders = newOrders,
                            currentIndex = newIndex,
                            buttonType = getButtonType(newOrders[newIndex])
                        )
                    }
                }

                else -> old
            }
        }
    }

    /**
     * Each call starts another collection of recommendations in `viewModelScope` alongside any
     * earlier one.
     */
    fun retryLoadOrders() {
        observeOrders()
        launchOnMain { analytics.logPromoScreenShown() }
    }

    fun swipeOrderList(direction: Direction) {
        launchOnMain { analytics.logSwipe(direction) }
    }

    /**
     * A recommendation marked not visible only closes the screen and leaves the state as it was.
     * Otherwise the reducer is chosen by the new list and the old state, as shown below.
     */
    private fun observeOrders() {
        observeOrdersRecommendation.observe().onEach { ordersRecommendation ->
            if (!ordersRecommendation.isVisible) {
                eventSource.setValue(Event.CloseScreen)
            } else {
                stateFlow.update { old ->
                    if (ordersRecommendation.orders.isEmpty()) {
                        // An empty update over a visible list goes to a different reducer than an
                        // empty update over any other state.
                        if (old is State.OrderList) {
                            toOneInvalidOrderStateMapper.reduce(stateHandle, old, ordersRecommendation.orders)
                        } else {
                            toEmptyListStateMapper.reduce(stateHandle, old, ordersRecommendation.orders)
                        }
                    } else when (old) {
                        is State.EmptyList -> {
                            fromEmptyListStateMapper.buildState(stateHandle, old, ordersRecommendation.orders)
                        }

                        // Covers `Loading` and `Onboarding`, the states with no list yet.
                        !is State.OrderList -> {
                            toInitialListStateMapper.reduce(
                                stateHandle = stateHandle,
                                oldState = old,
                                newOrders = ordersRecommendation.orders
                            )
                        }

                        else -> {
                            // Only an existing `OrderList` with a non-empty update reaches the
                            // merge.
                            mergeListsMapper.mergeOrders(
                                stateHandle = stateHandle,
                                oldState = old,
                                newOrders = ordersRecommendation.orders
                            )
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    fun selectOrder(index: Int) {
        stateFlow.update { old ->
            when (old) {
                is State.OrderList -> {
                    // Selecting past the end of the list, or selecting the order already shown,
                    // returns the old state, so nothing is emitted.
                    if (index > old.orders.lastIndex || index == old.currentIndex) old
                    else {
                        val order = old.orders[old.currentIndex]
                        val newOrder = old.orders[index]
                        // Leaving an available order keeps the list intact and only moves the
                        // index and the button.
                        if (order.type != OrderState.Type.NotAvailable) {
                            old.copy(currentIndex = index, buttonType = getButtonType(newOrder))
                        } else {
                            // Leaving a NotAvailable order drops every NotAvailable order, so the
                            // target shifts down by the number of them before it: current 1 and
                            // target 3 give new index 2.
                            val newIndex = old.orders.take(index).count { it.type != OrderState.Type.NotAvailable }
                            val newOrders = old.orders.filter { it.type != OrderState.Type.NotAvailable }
                            old.copy(
                                orders = newOrders,
                                currentIndex = newIndex,
                                buttonType = getButtonType(newOrder)
                            )
                        }
                    }
                }

                else -> old
            }
        }
    }

    /**
     * Only the requested flag decides the button, so `NextOrder` never comes from here.
     */
    private fun getButtonType(order: OrderState): ButtonType =
        if (order.requested) ButtonType.CancelRequest else ButtonType.Request

    /**
     * The price-details flow is handed to the tracker on `viewModelScope`. Each update replaces
     * that order's details in the list captured when the update arrives, and is dropped if the
     * screen is not showing a list. An `Expanded` state also shows its value as a snack.
     */
    fun requestOrderAction(orderState: OrderState) {
        priceDetailsClickHandler.trackPriceDetails(
            scope = viewModelScope,
            orderId = orderState.id,
            priceId = orderState.hash,
            oldState = orderState.priceState.detailsState,
            onError = { postError(it as Exception) },
            onUpdate = { state ->
                val oldState = stateFlow.value as? State.OrderList ?: return@trackPriceDetails
                stateFlow.update { old -> oldState.updateOrderState(orderState.id, state) }
                when (state) {
                    is DetailsState.Expanded -> {
                        eventSource.setValue(Event.ShowSnack(state.value))
                    }

                    else -> {}
                }
            }
        )
    }

    /**
     * The list is locked, the cancel call is made, and the list is unlocked before the response
     * message is shown and the order is removed from the requested store. On failure, `onError`
     * unlocks, and only an `Exception` is posted.
     */
    fun requestCancelCurrentOrder() {
        launchOnMain(
            onError = { e ->
                hideLoadingAndUnlock()
                if (e is Exception) postError(e)
            }
        ) {
            showLoadingAndLock()
            val state = stateFlow.value as? State.OrderList ?: return@launchOnMain
            val order = state.orders[state.currentIndex]
            analytics.logWatchButton(WatchAction.CancelRequest, order.id)
            val response = ordersInteractor.confirmOrderAction(order.id)
            hideLoadingAndUnlock()
            val message = response.message
            if (!message.isNullOrEmpty()) {
                eventSource.setValue(Event.ShowSnack(message))
            }
            // The button type is not changed here; only the requested-order store is updated.
            removeFromRequestedOrders.removeOrder(order.id, order.hash)
        }
    }

    /**
     * The order is assigned using its id and version. If `assignAuto` throws, nothing after it
     * runs: the order is not added to the requested store, the button keeps its value, and
     * `onError` unlocks the screen.
     */
    fun finishCurrentOrder() {
        launchOnMain(
            onError = { e ->
                hideLoadingAndUnlock()
                if (e is Exception) postError(e)
            }
        ) {
            showLoadingAndLock()
            val state = stateFlow.value as? State.OrderList ?: return@launchOnMain
            val order = state.orders[state.currentIndex]
            analytics.logWatchButton(WatchAction.Request, order.id)
            val response = ordersInteractor.assignAuto(order.id, order.version)
            addToRequestedOrders.addRequestedOrder(order.id, order.hash)
            stateFlow.update { old ->
                when (old) {
                    is State.OrderList -> {
                        // After a successful assignment, the current order's button switches to
                        // cancel.
                        old.copy(buttonType = ButtonType.CancelRequest)
                    }

                    else -> old
                }
            }
            val message = response.message
            if (message.isNotEmpty()) {
                eventSource.setValue(Event.ShowSnack(message))
            }
            hideLoadingAndUnlock()
            // Called only after the assignment, store update and unlock have all completed.
            appEvent.setLanlaNorProvider()
        }
    }

    /**
     * The toolbar shows progress, and an order list becomes disabled; any other state is left as
     * it is.
     */
    private fun showLoadingAndLock() {
        toolbarStateFlow.update { old -> old.copy(visibleProgress = true) }
        stateFlow.update { old ->
            when (old) {
                is State.OrderList -> old.copy(enabled = false)
                else -> old
            }
        }
    }

    private fun hideLoadingAndUnlock() {
        toolbarStateFlow.update { old -> old.copy(visibleProgress = false) }
        stateFlow.update { old ->
            when (old) {
                is State.OrderList -> old.copy(enabled = true)
                else -> old
            }
        }
    }

    // Runs the block on the main dispatcher; a failure is passed to onError, also on the main dispatcher.
    private inline fun launchOnMain(
        crossinline onError: (Throwable) -> Unit = {},
        crossinline block: suspend CoroutineScope.() -> Unit
    ) {
        // The handler is installed on the top-level `launch`, so it receives exceptions thrown by
        // `block`. It then starts `onError` as a separate coroutine in the same scope.
        // Cancellation exceptions are not delivered to a `CoroutineExceptionHandler`.
        val scope = viewModelScope
        scope.launch(CoroutineExceptionHandler { _, e ->
            scope.launch(Dispatchers.Main) { onError(e) }
        } + Dispatchers.Main) {
            block()
        }
    }

    /**
     * `create` takes the `SavedStateHandle` that `init` reads `order-id` from and that every
     * reducer receives.
     */
    interface Factory {
        fun create(stateHandle: SavedStateHandle): RecommendationOrdersViewModel
    }
}
