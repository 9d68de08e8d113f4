/*
 * Loads the compact order list for the organization id read from the saved navigation arguments,
 * once at construction and again on reload or refresh. The result and the progress, error and
 * ready flags are exposed as read-only LiveData views of private mutable holders. A failure before
 * the first successful load sets the exception and hasError state; later failures go to the error
 * stream instead, so data already shown stays. Clicking an order stores it through the repository
 * holder and posts a scroll-to-top event.
 */
package com.quararo.feedback.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.orders2.OrdersCompactChecker
import app.livedata.PendingLiveData
import app.prompt.CompletedOrder
import app.order.OrderViewModel
import app.data.wrapper.RepositoryHolder
import app.driver.location.OrdersCompactUpdater
import com.priravik.remote.dto.OrderShortInformation
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FeedbackOrdersViewModel internal constructor(
        stateHandle: SavedStateHandle,
        private val canShowOrdersCompact: OrdersCompactChecker,
        private val getOrderList: OrdersCompactUpdater,
        private val orderInteractor: RepositoryHolder
) : OrderViewModel() {

    private val args = FeedbackOrdersFragmentArgs.fromSavedStateHandle(stateHandle)

    private val mutableLoading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = mutableLoading


    private val mutableInProgress = MutableLiveData<Boolean>(false)
    val inProgress: LiveData<Boolean> = mutableInProgress

    private val mutableError = PendingLiveData<Exception>()
    val error: LiveData<Exception> = mutableError

    private val mutableHasError = MutableLiveData<Boolean>(false)
    val hasError: LiveData<Boolean> = mutableHasError

    private val mutableException = MutableLiveData<Exception?>(null)
    val exception: LiveData<Exception?> = mutableException

    private val mutableReady = MutableLiveData<Boolean>(false)
    val initialized: LiveData<Boolean> = mutableReady

    private val mutableOrders = MutableLiveData<List<OrderShortInformation>>(listOf())
    val orders: LiveData<List<OrderShortInformation>> = mutableOrders

    /**
     * The builder runs when first observed and emits one value, whether compact orders are
     * enabled.
     */
    val orderData: LiveData<Boolean> = liveData {
        emit(canShowOrdersCompact.isCompactEnabled())
    }

    private val scrollToTopEvents = PendingLiveData<Unit>()
    val scrollToTop: LiveData<Unit> = scrollToTopEvents

    /**
     * A null value counts as not ready, so this stays true until a load has succeeded.
     */
    private val isNotReady
        get() = mutableReady.value != true

    init {
        loadOrders()
    }

    /**
     * Each call launches a new coroutine and returns its Job; earlier loads are not cancelled, so
     * overlapping calls may finish in any order.
     */
    private fun loadOrders() = viewModelScope.launch {
        mutableInProgress.value = true
        mutableHasError.value = false
        try {
            val orders = getOrderList.refreshCompactOrders(args.organizationId)
            mutableOrders.value = orders
            mutableReady.value = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            showError(e)
        }

        // Reached after both success and an ordinary failure, so progress always clears unless the
        // coroutine was cancelled.
        mutableInProgress.value = false
        mutableLoading.value = false
    }

    private fun showError(e: Exception) {
        if (isNotReady) {
            mutableException.value = e
            mutableHasError.value = true
        } else {
            mutableError.value = e
        }
    }

    fun scrollToTop() {
        scrollToTopEvents.value = Unit
    }

    fun reload() {
        // Example: after a successful load isNotReady is false, so loading becomes true; before
        // any success it stays false and only inProgress shows.
        mutableLoading.value = isNotReady.not()
        orderInteractor.clear()
        loadOrders()
    }

    fun refreshOrders(): Job {
        return loadOrders()
    }

    override fun onClickOrderEvent(info: OrderShortInformation, localOrderId: Int) {
        orderInteractor.store(CompletedOrder.fromShortInfo(info))
        scrollToTopEvents.value = Unit
    }

    interface Factory {
        fun create(stateHandle: SavedStateHandle): FeedbackOrdersViewModel
    }
}
