/*
 * Holds the transfer state for one order. transfer checks the order ID and the sum, then calls
 * PaymentApi.transferMoneyClient in a coroutine. loading drives both the progress bar and
 * confirmEnabled. On success the returned message is posted as a text effect and finishEvent
 * fires, and any postError clears loading.
 */
package com.quararo.money_transfer_to_client

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import analytics.ApiException
import analytics.ErrorType
import api.remote.PaymentApi
import app.contracts.UiEvent as AppEvent
import app.livedata.PendingLiveData
import app.notifications3.SystemNotificationsTracker
import app.lanlanor.PushEvents
import ui.CoroutineViewModel

class MoneyTransferToClientViewModel(
    private val orderId: Long,
    private val analytics: SystemNotificationsTracker,
    private val appEvent: PushEvents,
    private val moneyApi: PaymentApi
) : CoroutineViewModel() {
    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState

    private val finishEventState = PendingLiveData<Unit>()
    val finishEvent: LiveData<Unit> = finishEventState
    /**
     * Any value except true, null included, enables confirm, so the button is off only while
     * loading is true.
     */
    val confirmEnabled: LiveData<Boolean> = loading.map { it != true }

    fun transfer(sum: String?) {
        // Both checks post an error and return before anything is launched, so loading never turns
        // on for rejected input.
        if (orderId == 0L) {
            analytics.enableSystemNotifications()
            postError(ApiException("", ErrorType.ORDER_ID_FORMAT))
            return
        }
        if (sum.isNullOrBlank()) {
            analytics.disableSystemNotifications()
            postError(ApiException("", ErrorType.SUM_FORMAT))
            return
        }
        launchSafely {
            loadingState.postValue(true)
            val message = moneyApi.transferMoneyClient(
                orderId,
                sum
            )
            appEvent.postEffect(AppEvent.TextMessage(message))
            loadingState.postValue(false)
            finishEventState.postValue(Unit)
        }
    }

    /**
     * Clearing loading here re-enables confirm after any posted error, including errors raised
     * before loading was set.
     */
    override fun postError(error: Exception) {
        super.postError(error)
        loadingState.postValue(false)
    }

    interface ViewModelFactory {
        fun create(orderId: Long): MoneyTransferToClientViewModel
    }
}
