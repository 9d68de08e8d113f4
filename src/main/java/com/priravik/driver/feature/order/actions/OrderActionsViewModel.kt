/*
 * Turns the driver status stream and the current order stream into a LiveData list of order
 * actions, plus a signal when that list comes out empty. Each status is mapped to an actions
 * provider by BaseOrderActionsProvider.create, and null providers are dropped. The latest provider
 * is then combined with the latest non-null order, and a new list is built whenever either side
 * emits.
 */
package com.priravik.driver.feature.order.actions

import air.DriverStatusRepository
import air.OrderInfoStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.PendingLiveData
import app.push.NavigatorLookup
import com.priravik.remote.dto.UpdateExResponse.OrderInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel

class OrderActionsViewModel(
    driverStatusRepository: DriverStatusRepository,
    currentOrderRepository: OrderInfoStore,
    navigatorsInteractor: NavigatorLookup,
): CoroutineViewModel() {

    private val statusFlow: Flow<BaseOrderActionsProvider> = flow<BaseOrderActionsProvider> {
        driverStatusRepository.driverStatusFlow().collect { status ->
            BaseOrderActionsProvider.create(status, navigatorsInteractor)?.let { emit(it) }
        }
    }.distinctUntilChanged()

    private val orderFlow: Flow<OrderInfo> =
        currentOrderRepository.getOrderInfoFlow().filterNotNull()

    /**
     * combine emits nothing until both a provider and an order have arrived, so neither LiveData
     * sees a value before then.
     */
    private val combinedFlow: Flow<List<OrderAction>> =
        statusFlow.combine(orderFlow) { status, order -> status.buildActions(order) }

    val actions: LiveData<List<OrderAction>> = combinedFlow.asLiveData()

    // Fires whenever the current order has no available actions.
    val events: LiveData<Unit> = PendingLiveData<Unit>().also { liveData ->
        combinedFlow
            .onEach { orders -> if (orders.isEmpty()) liveData.value = Unit }
            .launchIn(viewModelScope)
    }
}
