/*
 * Loads the shared-intercity order list from OrderRepository, reloads it whenever the counter flow
 * emits a non-zero value, and narrows it by the search query for display. Loading, error, open,
 * navigation and first-run signals go out as separate LiveData. The open event is posted after
 * every load, whether it succeeds or fails, and a failed load re-emits the previous list.
 */
package app.intercity.orderlist

import air.OrderRepository
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.content.Amount
import app.flow.withPolling
import app.livedata.PendingLiveData
import app.livedata.zipWith
import app.notifications.LocalQueryUseCase
import app.order.OrderViewModel
import app.orders2.OrdersCompactChecker
import com.priravik.remote.dto.OrderShortInformation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import onboarding.OnboardingStorage

class OrderListViewModel internal constructor(
    private val canShowOrdersCompact: OrdersCompactChecker,
    private val getOrderList: OrderRepository,
    private val onboardingRepository: OnboardingStorage,
    getCounterObserver: LocalQueryUseCase,
) : OrderViewModel() {

    val compactFlag: LiveData<Boolean> = liveData {
        emit(canShowOrdersCompact.isCompactEnabled())
    }
    private val firstRunEvent = PendingLiveData<String>()
    val firstRunEventLive: LiveData<String> = firstRunEvent
    private val errorEvent = PendingLiveData<Throwable>()
    val errorEventLive: LiveData<Throwable> = errorEvent
    private val loadingState = MutableStateFlow(true)
    val loadingLiveData: LiveData<Boolean> = loadingState.asLiveData()

    private val searchQuery = MutableLiveData<String>()
    private var lastLoadedOrders: List<OrderShortInformation> = emptyList()

    private fun createOrdersLiveData(): LiveData<List<OrderShortInformation>> = flow<List<OrderShortInformation>> {
        loadingState.value = true
        // Only whether a query is present reaches the repository; the query text itself is applied
        // later in filter.
        val isSearching = !searchQuery.value.isNullOrBlank()
        val orders = getOrderList.fetchSearchOrders("shared-intercity", isSearching)
        // Cached so the catch branch can re-emit it; it starts empty, so a failure before any
        // success shows an empty list.
        lastLoadedOrders = orders
        loadingState.value = false
        emit(orders)
        openEvent.postValue(Unit)
    }.catch { throwable ->
        errorEvent.postValue(throwable)
        loadingState.value = false
        // Keep showing the last loaded orders on failure
        emit(lastLoadedOrders)
        openEvent.postValue(Unit)
    }.withPolling(pollingFlow).asLiveData()

    // Non-zero counter values for the list time period
    private val pollingFlow = getCounterObserver.queryFlow(Amount.CountType.ListTimePeriodType)
            .filter { !it.isZero() }
            .map { it.value }
    /**
     * Passes each loaded list and the current search query to filter through zipWith, so typing
     * re-filters without another fetch.
     */
    val ordersLive = createOrdersLiveData().zipWith(searchQuery, this::filter)
    private val openEvent = PendingLiveData<Unit>()
    val openEventLive: LiveData<Unit> = openEvent

    private fun filter(
        orders: List<OrderShortInformation>?,
        query: String?
    ): List<OrderShortInformation> =
        when {
            // Null or empty orders give an empty list before the query is checked; a blank query
            // returns the list unchanged, e.g. orders [A, B] with query " " gives [A, B].
            orders.isNullOrEmpty() -> emptyList()
            query.isNullOrBlank() -> orders
            else -> orders.filter { order ->
                order.matchAddresses(query)
            }
        }

    private val navigateEvent = PendingLiveData<Intent?>()
    val navigateEventLive: LiveData<Intent?> = navigateEvent

    fun navigateDefault() {
        // A null intent stands for default navigation, so observers of navigateEventLive receive
        // null.
        navigate(null)
    }

    fun navigate(intent: Intent?) {
        navigateEvent.postValue(intent)
    }

    fun onSearchQueryChanged(query: String): Boolean {
        // Assigning value must happen on the main thread, unlike the postValue calls used for the
        // events.
        searchQuery.value = query
        return true
    }

    fun checkFirstRun() {
        val onboardingData = onboardingRepository.findOnboardingData("SHARED_FIRST")

        // Posts only when onboarding data exists for SHARED_FIRST and that type is not yet marked
        // as shown.
        if (onboardingData != null && !onboardingRepository.isTypeShown("SHARED_FIRST")) {
            firstRunEvent.postValue("SHARED_FIRST")
        }
    }
}
