/*
 * Drives the list screen for one order group. It loads the group's orders on a repeating schedule
 * and merges them with requested orders, visited orders, the search query and the can-assign flag
 * into one State. It also posts one-off OrderListEffect values for navigation, snacks and errors.
 * loadOrderGroup writes each search result into ordersFlow, and the combine set up in init turns
 * every change of any source into filtered, sorted rows, marks orders that are new since the last
 * load and may insert a banner. The UI feeds OrderListEvent values to onEvent, which updates the
 * query, the unseen set, the scroll position and analytics.
 */
package com.quararo.zones_groups.orderlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.push.IntercityOrderInteractor
import app.visited.data.VisitedOrdersFlowProvider
import app.visited.data.VisitedOrdersSaver
import app.factory.OrderFinder
import app.factory.OrderListUpdater
import app.factory.OrderStateFactory
import app.orders.OrderSearchUseCase
import app.orders2.OrdersCompactChecker
import app.factory3.RequestedOrderRemover
import app.factory3.RequestedOrdersObserver
import app.notifications.LocalQueryUseCase as CounterObserver
import app.main.ActivationFlowUseCase
import app.main.OrderListVisibilityPolicy
import app.analytics4.OrderListReporter
import autoassign.AutoAssignFiltersFeature
import app.driver.location.SoundManager
import app.content.Amount
import app.order.ui.InlineBanner
import app.order.ui.ListItem
import app.order.ui.OrderShortItem
import app.delivery.OrderShortInfo
import app.media.StrategyCatalog as AppSound
import app.livedata.PendingLiveData
import app.util.replaceContents
import app.flow.repeatEvery
import air.DriverStatusRepository
import ui.CoroutineViewModel
import com.quararo.zones_groups.orderlist.IgnoreController.SearchType as FilterType
import com.quararo.zones_groups.orderlist.OrderListArgs.OrderGroupInfo
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.seconds

/**
 * Holds all of its mutable state in plain fields and flows owned by viewModelScope, and that work
 * is cancelled with the view model.
 */
class OrderListViewModel(
    private val orderGroupInfo: OrderGroupInfo,
    observeRequestedOrders: RequestedOrdersObserver,
    getCounterObserver: CounterObserver,
    observeVisitedOrders: VisitedOrdersFlowProvider,
    private val canShowOrdersCompact: OrdersCompactChecker,
    private val getOrderList: OrderSearchUseCase,
    private val ordersInteractor: IntercityOrderInteractor,
    private val driverStatusRepository: DriverStatusRepository,
    private val autoAssignFiltersFeature: AutoAssignFiltersFeature,
    private val addToVisitedOrders: VisitedOrdersSaver,
    private val removeFromRequestedOrders: RequestedOrderRemover,
    private val soundsControllerProvider: Provider<SoundManager>,
    private val makeOrderItem: OrderStateFactory,
    private val findNextOrderPosition: OrderFinder,
    private val markOrderVisibleItem: OrderListUpdater,
    private val analytics: IgnoreController,
    private val isInLine: OrderListVisibilityPolicy,
    private val inLineAnalytics: OrderListReporter,
    observeInLineInfo: ActivationFlowUseCase,
) : CoroutineViewModel() {
    /**
     * Builds a view model bound to one OrderGroupInfo, which fixes the group code used for every
     * search.
     */
    interface OrderListViewModelFactory {
        fun create(orderGroupInfo: OrderGroupInfo): OrderListViewModel
    }

    /**
     * allOrders is the last loaded result as a set, while orders holds the rows actually shown
     * after filtering, sorting and banner insertion.
     */
    data class State(
        val allOrders: Set<OrderShortInfo>,
        val orders: List<ListItem>,
        val newOrdersCount: Int,
        val isFilteringEnabled: Boolean,
        val isVisibleInline: Boolean,
    ) {
        companion object {
            val EMPTY = State(emptySet(), emptyList(), 0, false, false)
        }
    }

    /**
     * One-off outputs, posted to effectQueue instead of being kept in State.
     */
    sealed interface OrderListEffect {
        data class ShowError(val throwable: Throwable) : OrderListEffect

        data class OpenOrderDetails(val orderId: Long) : OrderListEffect

        data class ScrollToPosition(val position: Int) : OrderListEffect

        data class ShowSnack(val message: String) : OrderListEffect

        data object OpenAutoAssignAdvertisingScreen : OrderListEffect
    }

    /**
     * Every input from the UI comes through onEvent as one of these.
     */
    sealed interface OrderListEvent {
        data class OnItemClicked(val order: ListItem) : OrderListEvent

        data class OnFilterChanged(val query: String, val type: FilterType) : OrderListEvent

        data class OnFilterSearchBarOpened(val type: FilterType) : OrderListEvent

        data class OnItemShown(val order: ListItem) : OrderListEvent

        data class OnHiddenPriceClicked(val message: String) : OrderListEvent

        data class OnAutoBannerClicked(val message: String) : OrderListEvent

        data class OnCancelOrder(val order: OrderShortInfo) : OrderListEvent

        data object OnNextOrderClicked : OrderListEvent

        data object InlineButtonClicked : OrderListEvent

        data class InLineVisibilityChanged(val visible: Boolean) : OrderListEvent

        data object ResetInLineVisibleState : OrderListEvent
    }

    /**
     * Single source of truth for the screen; every change goes through update or copy, so fields
     * not named keep their value.
     */
    private val stateFlow = MutableStateFlow(State.EMPTY)
    val stateLiveData: LiveData<State> = stateFlow.asLiveData()
    /**
     * Every effect is sent with postValue.
     */
    private val effectQueue = PendingLiveData<OrderListEffect>()
    val effects: LiveData<OrderListEffect> = effectQueue

    /**
     * Set to true once in init and cleared after the first reported search, so trackSearchResult
     * is sent at most once per view model.
     */
    private var pendingCounterLog = false
    /**
     * Ensures onInfoBannerShown is reported only the first time the banner is inserted.
     */
    private var bannerShown = false

    /**
     * Index of the last shown row, used as the start point for the next-order button. It starts at
     * 0.
     */
    private val lastScrollPosition = AtomicInteger()
    /**
     * Orders that arrived after the first load and have not yet been reported as shown; its size
     * drives newOrdersCount.
     */
    private val visibleOrderIds = mutableSetOf<OrderShortInfo>()
    /**
     * Makes the first load count as the baseline, so none of its orders are marked new and no
     * sound plays.
     */
    private var firstLoad = true
    /**
     * Tracks the last reported visibility, so the auto-hide report fires only on a false-to-true
     * change.
     */
    private var autoActivated = false

    // Reload period for the order list, taken from the counter settings. Until the driver's
    // update gives it the counter is zero, and, as for the other lists, the list waits for it.
    private val counterFlow =
        getCounterObserver.queryFlow(Amount.CountType.ListTimePeriodType).filter { !it.isZero() }.map { it.value }

    /**
     * Only one refresh loop runs at a time, because loadOrderGroup cancels this before starting
     * another.
     */
    private var refreshJob: Job? = null
    /**
     * Makes onSearchShown fire only for the first non-blank query.
     */
    private var firstSearchPending = true
    /**
     * Previous query, used to detect the change from text to blank that counts as clearing.
     */
    private var lastQuery = ""

    /**
     * Null until the first search stores a result, so the combine below can tell "not loaded" from
     * "loaded empty".
     */
    private val ordersFlow = MutableStateFlow<List<OrderShortInfo>?>(null)
    /**
     * Current search text, fed into the combine so each edit rebuilds the rows.
     */
    private val searchQueryFlow = MutableStateFlow("")

    init {
        loadOrderGroup(orderGroupInfo)

        // Only changes of autoIsActivated pass the distinctUntilChanged, so other status changes
        // do not trigger a reload.
        driverStatusRepository.statusFlow()
            .distinctUntilChanged { old, new ->
                old?.autoIsActivated() == new?.autoIsActivated()
            }
            .onEach {
                // Waits pollInterval (one second) before restarting the refresh loop, which
                // cancels the loop already running.
                delay(pollInterval)
                loadOrderGroup(orderGroupInfo)
            }
            .launchIn(viewModelScope)

        pendingCounterLog = true
        // combine runs once every source has emitted, and again whenever any one of them emits;
        // until ordersFlow holds a list the block returns without changing state.
        combine(
            ordersFlow,
            observeRequestedOrders.observe(),
            observeVisitedOrders.observeVisited(),
            searchQueryFlow,
            observeInLineInfo.observeCanAssign()
        ) { flowOrders, requestedOrders, visitedOrders, query, inline ->
            if (flowOrders == null) return@combine

            val showCompact = canShowOrdersCompact.isCompactEnabled()
            // Runs before building rows so visibleOrderIds and allOrders already reflect this load
            // when items are created.
            trackVisibleOrders(flowOrders)
            // An empty order list gives no rows, a non-blank query keeps only matching orders, and
            // a blank query keeps them all.
            val items = filterOrders(flowOrders, query)
                .map {
                    // Each row is given the visited, requested and unseen sets, so its look
                    // depends on all three.
                    makeOrderItem.createState(
                        it,
                        visitedOrders,
                        requestedOrders,
                        visibleOrderIds,
                        showCompact,
                    )
                }
                .sortedWith(ListItemComparator)
                .let {
                    // Happens after sorting, so the banner keeps a fixed slot and is not moved by
                    // the comparator.
                    insertInlineBanner(it)
                }
            // When the can-assign flag is true, newOrdersCount is the unseen count and
            // isVisibleInline is false; when it is false, the count is 0 and isVisibleInline is
            // true.
            stateFlow.update { state ->
                state.copy(
                    orders = items,
                    newOrdersCount = if (inline) visibleOrderIds.size else 0,
                    isFilteringEnabled = query.isBlank(),
                    isVisibleInline = !inline
                )
            }
        }.launchIn(viewModelScope)
    }

    fun onEvent(event: OrderListEvent) {
        when (event) {
            is OrderListEvent.OnFilterSearchBarOpened -> onFilterSearchBarOpened(event.type)
            is OrderListEvent.OnFilterChanged -> onFilterChanged(event.query, event.type)
            is OrderListEvent.OnItemShown -> onItemShown(event.order)
            is OrderListEvent.OnItemClicked -> onItemClicked(event.order)
            is OrderListEvent.OnHiddenPriceClicked -> onHiddenPriceClicked(event.message)
            is OrderListEvent.OnAutoBannerClicked -> onAutoBannerClicked(event.message)
            is OrderListEvent.OnCancelOrder -> cancelOrder(event.order)
            is OrderListEvent.OnNextOrderClicked -> onNextOrderClicked()
            // Only reports analytics and changes no state.
            OrderListEvent.InlineButtonClicked -> inLineAnalytics.reportOrderListHide()
            is OrderListEvent.InLineVisibilityChanged -> setAutoActivated(event.visible)
            // Clears the flag, so the next visible=true event reports auto-hide again.
            OrderListEvent.ResetInLineVisibleState -> autoActivated = false
        }
    }

    /**
     * Starts the refresh loop for the group, with a search step whose timing comes from
     * counterFlow through repeatEvery.
     */
    private fun loadOrderGroup(orderGroupInfo: OrderGroupInfo) {
        refreshJob?.cancel()
        refreshJob = flow<Unit> {
            // When the visibility policy says no, this run ends without searching and ordersFlow
            // keeps its old value.
            if (!isInLine.shouldShow()) return@flow
            // The group code is the only key for the search, and it passes false for the second
            // argument.
            val orders = getOrderList.search(orderGroupInfo.code, false)
            ordersFlow.value = orders
            // The flag is checked and cleared here, so the search-result report carries the size
            // of the first result that arrives while it is set.
            if (pendingCounterLog) {
                pendingCounterLog = false
                analytics.trackSearchResult(
                    orderGroupInfo.key,
                    orderGroupInfo.driversCount,
                    orderGroupInfo.ordersCount,
                    orders.size
                )
            }
        }
            .catch { effectQueue.postValue(OrderListEffect.ShowError(it)) }
            .repeatEvery(counterFlow)
            .launchIn(viewModelScope)
    }

    private fun onFilterSearchBarOpened(type: FilterType) {
        analytics.onSearchOpened(type)
    }

    private fun onFilterChanged(query: String, type: FilterType) {
        // Writes the query from a coroutine, so the rows rebuild after this method returns, while
        // the analytics below run at once.
        viewModelScope.launch {
            searchQueryFlow.value = query
        }
        if (firstSearchPending && query.isNotBlank()) {
            analytics.onSearchShown(type)
            firstSearchPending = false
        }
        // Counts as cleared only when the query goes from text to blank, so repeated blank queries
        // report once.
        if (query.isBlank() && lastQuery.isNotBlank()) {
            analytics.onSearchCleared(type)
        }
        lastQuery = query
    }

    /**
     * Any row that is not an OrderShortItem, such as the banner, is ignored.
     */
    private fun onItemShown(order: ListItem) {
        if (order !is OrderShortItem) return
        // indexOf gives -1 if the row is no longer in the current list, and that -1 becomes the
        // scroll position.
        val index = stateFlow.value.orders.indexOf(order)
        lastScrollPosition.set(index)
        // Orders that were never new, or have already been handled, stop here after the position
        // update.
        if (!visibleOrderIds.contains(order.order)) return

        // Removed at once, so a second OnItemShown for the same order during the delay does
        // nothing.
        visibleOrderIds.remove(order.order)
        viewModelScope.launch {
            // The row is restyled and the counter lowered only after fillDelay (1.5 seconds), so
            // the new-order look stays on screen briefly.
            delay(fillDelay)
            stateFlow.update { state ->
                val orders = markOrderVisibleItem.replaceItem(state.orders, order)
                // For example, a count of 3 becomes 2 once the delay has passed.
                val newCount = state.newOrdersCount - 1
                state.copy(
                    orders = orders,
                    newOrdersCount = newCount,
                )
            }
        }
        // Runs before the delayed update, so it already sees the reduced unseen set.
        analytics.trackNewOrdersType(
            stateFlow.value.allOrders.size,
            visibleOrderIds.size
        )
    }

    /**
     * Only order rows open details; any other row is treated as the banner.
     */
    private fun onItemClicked(order: ListItem) {
        when (order) {
            is OrderShortItem -> {
                // Matches on both id and hash against the last load; if no match is found, the
                // click is silently dropped.
                val orderShortInfo =
                    stateFlow.value.allOrders.find { it.id == order.order.id && it.hash == order.order.hash }
                        ?: return
                addToVisitedOrders.markVisited(orderShortInfo.id, orderShortInfo.hash)

                effectQueue.postValue(OrderListEffect.OpenOrderDetails(orderShortInfo.id))
                // The index is taken from allOrders, which keeps load order, and not from the
                // filtered and sorted rows.
                analytics.trackOrderClick(
                    stateFlow.value.allOrders.indexOf(orderShortInfo),
                    orderShortInfo.id
                )
            }

            else -> {
                effectQueue.postValue(OrderListEffect.OpenAutoAssignAdvertisingScreen)
                analytics.onInfoBannerHidden()
            }
        }
    }

    /**
     * Both this and onHiddenPriceClicked just show the message passed in by the UI.
     */
    private fun onAutoBannerClicked(message: String) {
        effectQueue.postValue(OrderListEffect.ShowSnack(message))
    }

    private fun onHiddenPriceClicked(message: String) {
        effectQueue.postValue(OrderListEffect.ShowSnack(message))
    }

    /**
     * The cancel response is emitted first, so a non-blank response reaches onEach as a snack
     * before the order is removed from requested orders.
     */
    private fun cancelOrder(order: OrderShortInfo): Job =
        flow {
            emit(ordersInteractor.cancelOrder(order.id))
            // If the order is no longer in allOrders, first throws; the catch below turns that
            // into ShowError, and the removal is skipped.
            val cancelledOrder = stateFlow.value.allOrders.first { it.id == order.id }
            removeFromRequestedOrders.removeOrder(cancelledOrder.id, cancelledOrder.hash)
        }
            .catch { effectQueue.postValue(OrderListEffect.ShowError(it)) }
            .onEach { response ->
                if (!response.isNullOrBlank()) {
                    effectQueue.postValue(OrderListEffect.ShowSnack(response))
                }
                searchQueryFlow.value = searchQueryFlow.value
            }
            .launchIn(viewModelScope)

    /**
     * Searches from the last known position, so repeated taps step through the list one by one.
     */
    private fun onNextOrderClicked() {
        val position = findNextOrderPosition.indexOfNext(stateFlow.value.orders, lastScrollPosition.get())
        // Does not scroll when no next order is found, but the button tap is still reported.
        if (position != RecyclerView.NO_POSITION) {
            effectQueue.postValue(OrderListEffect.ScrollToPosition(position))
            lastScrollPosition.set(position)
        }
        analytics.trackNewOrdersButton(visibleOrderIds.size)
    }

    /**
     * The banner appears only while auto mode is off and advertising is enabled.
     */
    private fun insertInlineBanner(list: List<ListItem>): List<ListItem> {
        if (!canShowInlineBanner()) return list
        if (!bannerShown) {
            bannerShown = true
            analytics.onInfoBannerShown()
        }

        return list.toMutableList().apply {
            // It goes third in lists of at least two rows; a one-row list gets it at index 1 and
            // an empty list at index 0.
            add(minOf(size, 2), InlineBanner)
        }
    }

    // Keeps orders that appeared since the last load plus still-present unseen ones.
    private fun trackVisibleOrders(ordersToLoad: List<OrderShortInfo>) {
        // The unseen set becomes the orders missing from the previous allOrders plus earlier
        // unseen orders still present. For example, with previous {A,B}, unseen {B} and a load of
        // [B,C], the unseen set becomes {C,B} and the sound plays because C is new.
        if (!firstLoad) {
            val newVisibleOrdersIds = visibleOrderIds.toMutableSet()
            // Subtracting from the previous allOrders gives the orders that arrived since then,
            // and only these trigger the sound.
            val oldVisibleIds = ordersToLoad.subtract(stateFlow.value.allOrders)
            val visibleItems = ordersToLoad.intersect(newVisibleOrdersIds)
            newVisibleOrdersIds.clear()
            val newOrders = oldVisibleIds + visibleItems
            newVisibleOrdersIds.addAll(newOrders.toSet())

            if (oldVisibleIds.isNotEmpty()) {
                soundsControllerProvider.get().playSound(AppSound.StreamStrategy, false)
            }

            // Changes the existing set in place, because the same set is passed to makeOrderItem
            // in the combine.
            visibleOrderIds.replaceContents(newVisibleOrdersIds)
        }

        // Cleared after the first call, so later calls with the same list find nothing new because
        // allOrders already holds it.
        firstLoad = false
        stateFlow.update {
            it.copy(
                allOrders = ordersToLoad.toSet(),
            )
        }
        analytics.trackNewOrdersType(
            stateFlow.value.allOrders.size,
            visibleOrderIds.size
        )
    }

    private fun filterOrders(
        orders: List<OrderShortInfo>,
        query: String,
    ): List<OrderShortInfo> = when {
        orders.isEmpty() -> emptyList()
        query.isNotBlank() -> orders
            .filter { it.matchesSearch(query) }

        else -> orders
    }

    /**
     * A null status counts as inactive.
     */
    private fun isAutoActive(): Boolean {
        return driverStatusRepository.statusFlow().value?.autoIsActivated() == true
    }

    private fun setAutoActivated(isActivated: Boolean) {
        if (isActivated && !autoActivated) {
            inLineAnalytics.reportOrderListAutoHide()
        }
        autoActivated = isActivated
    }

    private fun canShowInlineBanner(): Boolean {
        return !isAutoActive() && autoAssignFiltersFeature.isAdvertisingEnabled()
    }

    /**
     * Sorts requested rows before others by comparing in reverse, since false sorts before true;
     * sortedWith is stable, so other rows keep their order.
     */
    private object ListItemComparator : Comparator<OrderShortItem> {
        override fun compare(p0: OrderShortItem, p1: OrderShortItem): Int = compareValues(
            p1.isRequested,
            p0.isRequested
        )
    }

    companion object {
        /**
         * Time a shown new order keeps its new look before it is restyled.
         */
        private val fillDelay = 1.5.seconds
        private val pollInterval = 1.seconds
    }
}
