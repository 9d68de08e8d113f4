/*
 * Watches one order for the detail screen and reports through requested once an order value has
 * arrived. On creation it parses the order id and source from the saved state, using the same keys
 * and fallbacks as the activity, then collects the interactor's order flow in viewModelScope. Each
 * order value updates the shared AppState.activeSockets set. For closed or advance tabs it also
 * drops the order from the requested orders.
 */
package com.priravik.driver.feature.order.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.AppState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.exception.SimpleException
import app.push.IntercityOrderInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.driver.model.OrderTab
import app.factory3.RequestedOrderRemover
import ui.CoroutineViewModel

class OrderDetailViewModel @AssistedInject constructor(
        @Assisted savedStateHandle: SavedStateHandle,
        private val ordersInteractor: IntercityOrderInteractor,
        private val removeFromRequestedOrders: RequestedOrderRemover,
) : CoroutineViewModel() {

    /**
     * Null holds requested silent until the first order arrives. After that the value stays true,
     * and StateFlow's equality check means later updates emit nothing new.
     */
    private val _requested = MutableStateFlow<Boolean?>(null)
    val requested = _requested.filterNotNull().asLiveData()

    init {
        // A missing or unparsable id throws SimpleException inside launchSafely instead of
        // starting collection.
        launchSafely {
            val extras = savedStateHandle
            val id = extras.get<Long>("order_id")
                ?: extras.get<String>("id")?.let { runCatching { it.toLong() }.getOrNull() }
                ?: throw SimpleException()
            val source = extras.get<String>("order_source")
                ?: extras.get<String>("source")
                ?: "UNKNOWN"
            // Only an OFFER source passes true as throwBlocker to observeOrder.
            collectOrder(id, source == "OFFER")
        }
    }

    private fun collectOrder(id: Long, throwBlocker: Boolean) {
        ordersInteractor.observeOrder(id, throwBlocker)
            .onEach { order ->
                val tab = OrderTab.fromCode(order.zoneType)
                // Open orders keep their hash in activeSockets. MY_CLOSED or MY_ADVANCE removes
                // the hash and, when orderId is present, removes the order from the requested
                // orders.
                if (tab != OrderTab.MY_CLOSED && tab != OrderTab.MY_ADVANCE) {
                    AppState.activeSockets.add(order.orderHash)
                } else {
                    AppState.activeSockets.remove(order.orderHash)
                    order.orderId?.let { orderId ->
                        removeFromRequestedOrders.removeOrder(orderId, order.orderHash)
                    }
                }
                _requested.update { true }
            }
            .catch {
                // Only Exceptions are posted as errors. Other Throwables end the flow silently.
                if (it is Exception) {
                    postError(it)
                }
            }
            .launchIn(viewModelScope)
    }

    @AssistedFactory
    interface Factory {
        fun create(savedStateHandle: SavedStateHandle): OrderDetailViewModel
    }
}
