/*
 * Builds the state of a recommended-orders panel from five upstream flows and exposes it as
 * LiveData, with one-shot navigation effects on a separate PendingLiveData. Each combined emission
 * rebuilds the header flag, the order count and the item list from the previous state. It keeps
 * the user's expand or collapse choice unless a critical notification overrides it. UI events
 * arrive through onEvent, which either edits the same stateFlow or posts an effect, and logs
 * analytics. The isFirstLoad flag is shared between emissions so that nothing is highlighted as
 * new on the first one.
 */
package app.driver.home

import air.DriverStateUseCase
import air.DriverStatusRepository
import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import app.content.Amount
import app.delivery.OrderInfo
import app.driver.orders.ObserveOrdersRecommendation
import app.driver.orders.ObserveRequestedOrdersWithMemory
import app.livedata.PendingLiveData
import app.main.ActivationFlowUseCase
import app.settings4.LocalFlowSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import ui.CoroutineViewModel

class OrdersRecommendationViewModel(
    private val autoAssignRepository: DriverStateUseCase,
    private val analytics: EventTracker,
    observeOrdersRecommendation: ObserveRequestedOrdersWithMemory,
    currentOrderRepository: OrderInfoStore,
    currentDriverStatusRepository: DriverStatusRepository,
    getSystemNotificationsFlow: LocalFlowSource,
    observeIsEnabledOrdersRecommendation: ObserveOrdersRecommendation,
    observeInLineInfo: ActivationFlowUseCase
) : CoroutineViewModel() {

    /**
     * visibleItems and visibleCountOrders start opposite (false, true). The toggle and the
     * critical-notification and keyboard paths keep them that way.
     */
    data class OrdersRecommendationState(
        val visibleHeader: Boolean = false,
        val visibleItems: Boolean = false,
        val hasActiveOrder: Boolean = false,
        val countOrder: Amount = Amount(),
        val visibleCountOrders: Boolean = true,
        val items: List<RecommendationItem> = listOf(),
    ) {

        /**
         * The list holds one EmptyList when there are no orders, a single LongOrder when there is
         * exactly one, and otherwise one ShortOrder per order in upstream order.
         */
        sealed interface RecommendationItem {
            data class ShortOrder(val order: OrderInfo, val isNew: Boolean) : RecommendationItem
            data class LongOrder(val order: OrderInfo, val isNew: Boolean) : RecommendationItem

            data class EmptyList(val withAuto: Boolean) : RecommendationItem

            // Items are the same when they are of one kind and, for orders, refer to the same order id
            fun isSame(other: RecommendationItem): Boolean {
                return when (this) {
                    is EmptyList -> other is EmptyList
                    is ShortOrder -> other is ShortOrder && this.order.id == other.order.id
                    is LongOrder -> other is LongOrder && this.order.id == other.order.id
                }
            }
        }
    }

    /**
     * Holds the single source of truth. The combine job in init and the event handlers all change
     * it through update, so each change is applied to the latest value.
     */
    private val stateFlow: MutableStateFlow<OrdersRecommendationState> =
        MutableStateFlow(OrdersRecommendationState())

    val state = stateFlow.asLiveData()

    /**
     * Effects are posted rather than held in the state, so navigation such as opening order
     * details stays separate from the redrawn panel.
     */
    private val effects = PendingLiveData<OrdersRecommendationEffect>()

    val effectsFlow: LiveData<OrdersRecommendationEffect> = effects

    /**
     * Read by isNew during an emission and cleared only after that emission's state update. The
     * first combined result therefore marks every order as not new.
     */
    private var isFirstLoad = true

    init {
        // combine emits only after all five flows have produced a value, then again whenever any
        // one of them changes.
        val job = combine(
            observeOrdersRecommendation.observe(),
            currentDriverStatusRepository.observe(),
            currentOrderRepository.getOrderInfoFlow(),
            getSystemNotificationsFlow.observe(),
            observeInLineInfo.observeCanAssign()
        ) { orders, status, currentOrder, notifications, inLine ->
            fun isNew(
                order: OrderInfo,
                items: List<OrdersRecommendationState.RecommendationItem>
            ): Boolean {
                // Uses full OrderInfo equality, not id matching. This differs from onOrderShown,
                // which matches by id.
                val contains =
                    items.any { (it is OrdersRecommendationState.RecommendationItem.ShortOrder && it.order == order) || (it is OrdersRecommendationState.RecommendationItem.LongOrder && it.order == order) }
                return if (contains) {
                    // An order already shown keeps its flag, so an order cleared by onOrderShown
                    // stays not new on later emissions while it is unchanged.
                    items.any { (it is OrdersRecommendationState.RecommendationItem.ShortOrder && it.order == order && it.isNew) || (it is OrdersRecommendationState.RecommendationItem.LongOrder && it.order == order && it.isNew) }
                } else {
                    // Nothing is marked new on the first combined emission; after that, an order
                    // reads as new only when no current item holds an equal order. Whole objects
                    // are compared, so an order with the same id but changed fields reads as new,
                    // and a listed order keeps its current isNew value.
                    !isFirstLoad
                }
            }

            // The header needs all three conditions: the driver can be assigned, the
            // recommendation says it is visible, and there is no critical notification.
            val visibleHeader = inLine && orders.isVisible && !notifications.hasCritical()
            val hasActiveOrder = currentOrder != null
            stateFlow.update { oldState ->
                val visibleItems = if (notifications.hasCritical()) false else oldState.visibleItems
                val visibleCountOrders = if (notifications.hasCritical()) true else oldState.visibleCountOrders
                // The count always reflects the raw order list, for example three orders give
                // Amount(3), even while the items are collapsed.
                val countOrder = Amount(orders.orders.size.toLong())
                oldState.copy(
                    visibleHeader = visibleHeader,
                    visibleItems = visibleItems,
                    visibleCountOrders = visibleCountOrders,
                    hasActiveOrder = hasActiveOrder,
                    countOrder = countOrder, items = when {
                        // withAuto falls back to false when no driver status is available yet.
                        orders.orders.isEmpty() -> listOf(
                            OrdersRecommendationState.RecommendationItem.EmptyList(
                                status?.autoIsActivated() ?: false
                            )
                        )

                        // A lone order is shown in the long form. Two or more fall through to the
                        // short form.
                        orders.orders.size == 1 -> orders.orders.first().let { order ->
                            listOf(
                                OrdersRecommendationState.RecommendationItem.LongOrder(
                                    order,
                                    isNew(order, oldState.items)
                                )
                            )
                        }

                        else -> orders.orders.map { order ->
                            OrdersRecommendationState.RecommendationItem.ShortOrder(
                                order,
                                isNew(order, oldState.items)
                            )
                        }
                    }
                )
            }
            // The impression event is logged on every emission while the header is visible, not
            // only when it first appears.
            if (visibleHeader) {
                val eventParams = EventParams()
                eventParams.put(
                    "auto_state",
                    if (autoAssignRepository.isLegacyCoreAvailable()) "on" else "off"
                )
                eventParams.put("count_order", orders.orders.size.toString())
                analytics.logEventWithParams("wOrderRecommend", eventParams)
            }
            // Cleared only after the update above, so isNew inside that first update still saw
            // true.
            isFirstLoad = false
        }.launchIn(viewModelScope)

        // Once a false value arrives, the combine job is cancelled and nothing here restarts it. A
        // later true leaves the state frozen at its last value.
        observeIsEnabledOrdersRecommendation.observe().onEach { isEnabled ->
            if (!isEnabled) {
                job.cancel()
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Posts the effect before logging, using the same auto_state value as the other events.
     */
    private fun notifyOrderRecommendation() = launchSafely {
        effects.postValue(OrdersRecommendationEffect.OpenEmptyList)
        analytics.logEventWithParam(
            "bNotOrderRecommend",
            "auto_state",
            if (autoAssignRepository.isLegacyCoreAvailable()) "on" else "off"
        )
    }

    /**
     * Captured before the toggle, so the logged button reflects the prior state. If items were
     * visible, they become hidden and "collapse" is logged.
     */
    private fun hideOrderRecommendation() = launchSafely {
        val visibleItems = stateFlow.value.visibleItems
        // Both flags are flipped independently, which keeps them opposite as long as they were
        // opposite before.
        stateFlow.update { oldState ->
            oldState.copy(
                visibleItems = !oldState.visibleItems,
                visibleCountOrders = !oldState.visibleCountOrders
            )
        }
        val eventParams = EventParams()
        eventParams.put(
            "auto_state",
            if (autoAssignRepository.isLegacyCoreAvailable()) "on" else "off"
        )
        eventParams.put("type_button", if (visibleItems) "collapse" else "expand")
        analytics.logEventWithParams("bHideOrderRecommend", eventParams)
    }

    /**
     * Logs the tap with the order id, then asks the UI to open that order's details.
     */
    private fun onOrderClicked(order: OrderInfo) = launchSafely {
        val eventParams = EventParams()
        eventParams.put(
            "auto_state",
            if (autoAssignRepository.isLegacyCoreAvailable()) "on" else "off"
        )
        eventParams.put("id_order", order.id.toString())
        analytics.logEventWithParams("bTapOrderRecommend", eventParams)
        effects.postValue(OrdersRecommendationEffect.OpenOrderDetail(order))
    }

    private fun onOrderShown(order: OrderInfo) = launchSafely {
        // The new highlight stays for at least 1.5 seconds after the order is reported shown. A
        // state change during the delay is not lost, because update runs on the latest value.
        delay(1500L)
        stateFlow.update { oldState ->
            oldState.copy(items = oldState.items.map { item ->
                when (item) {
                    is OrdersRecommendationState.RecommendationItem.ShortOrder -> if (item.order.id == order.id) {
                        // Matches by id, so an updated copy of the same order also loses its flag.
                        item.copy(isNew = false)
                    } else item

                    is OrdersRecommendationState.RecommendationItem.LongOrder -> if (item.order.id == order.id) {
                        item.copy(isNew = false)
                    } else item

                    is OrdersRecommendationState.RecommendationItem.EmptyList -> item
                }
            })
        }
    }

    fun onEvent(event: OrdersRecommendationEvent) {
        // A shown keyboard collapses the items and shows the count, matching what a critical
        // notification forces.
        when (event) {
            is OrdersRecommendationEvent.OnOrderShown -> onOrderShown(event.order)
            is OrdersRecommendationEvent.EndIconClicked -> hideOrderRecommendation()
            is OrdersRecommendationEvent.OnEmptyCardClicked -> notifyOrderRecommendation()
            is OrdersRecommendationEvent.OnOrderClicked -> onOrderClicked(event.order)
            is OrdersRecommendationEvent.OnKeyBoardShown -> stateFlow.update { oldState ->
                oldState.copy(
                    visibleItems = false,
                    visibleCountOrders = true
                )
            }
        }
    }

    /**
     * The two order events wrap their OrderInfo as value classes. The other three carry no data.
     */
    sealed interface OrdersRecommendationEvent {
        @JvmInline
        value class OnOrderShown(val order: OrderInfo) : OrdersRecommendationEvent
        data object EndIconClicked : OrdersRecommendationEvent
        data object OnEmptyCardClicked : OrdersRecommendationEvent
        @JvmInline
        value class OnOrderClicked(val order: OrderInfo) : OrdersRecommendationEvent
        data object OnKeyBoardShown : OrdersRecommendationEvent
    }

    /**
     * OpenEmptyList comes from tapping the empty card, and OpenOrderDetail from tapping an order.
     */
    sealed interface OrdersRecommendationEffect {
        data object OpenEmptyList : OrdersRecommendationEffect
        data class OpenOrderDetail(val order: OrderInfo) : OrdersRecommendationEffect
    }

}
