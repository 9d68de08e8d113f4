/*
 * Drives the cancel-order screen: on creation it loads the cancellation reasons, preselects the
 * first one, and watches either the current order or the cached next order so the screen closes
 * when that order becomes null. The user picks a reason through selectCancelType and submits
 * through confirmCancel, which either asks for a typed message or calls the cancel repository and
 * raises successEvent. isLoading and the reason list together decide canCancel. Every coroutine
 * runs through launchSafely, and postError clears the loading flag.
 */
package com.quararo.cancel_order

import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.contracts.UiEvent
import app.driver.model.OrderTab
import app.livedata.PendingLiveData
import app.livedata.zipWith
import app.ordertimer2.TimerLauncher
import app.push.IntercityOrderInteractor
import app.push.OrderCancelRepository
import app.lanlanor.PushEvents
import cancelorder.CancelOrderAnalytics
import cancelorder.CancelOrderItem
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.remote.dto.CancelOrderType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import nextorder.NextOrderCache
import ui.CoroutineViewModel

class CancelOrderViewModel @AssistedInject constructor(
    @Assisted("orderId") private val orderId: Long,
    @Assisted("orderNumber") private val orderNumber: String?,
    @Assisted private val orderSource: OrderTab?,
    @Assisted("fromPush") private val fromPush: Boolean,
    @Assisted("isNextOrder") private val isNextOrder: Boolean,
    currentOrderRepository: OrderInfoStore,
    notificationManager: PushNotificationBuilder,
    analyticsApi: EventTracker,
    private val cancelOrderInteractor: OrderCancelRepository,
    private val ordersInteractor: IntercityOrderInteractor,
    private val analytics: CancelOrderAnalytics,
    private val appEvent: PushEvents,
    private val autoCancelTimerRemover: TimerLauncher,
    private val nextOrderRepository: NextOrderCache,
) : CoroutineViewModel() {

    private val mutableIsLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = mutableIsLoading

    private val cancelTypes = MutableLiveData<List<CancelOrderItem>>(listOf())
    val cancelTypesLive: LiveData<List<CancelOrderItem>> = cancelTypes

    private val selectedType = MutableLiveData<CancelOrderType?>()
    val selectedTypeLive: LiveData<CancelOrderType?> = selectedType

    /**
     * True only when loading is exactly false and at least one reason exists; for example, once
     * loading finishes with an empty list it stays false.
     */
    val canCancel: LiveData<Boolean> = isLoading.zipWith(cancelTypesLive) { loading, types ->
        loading == false && !types.isNullOrEmpty()
    }

    private val messageRequiredEvent = PendingLiveData<Unit>()
    val messageRequiredEventLive: LiveData<Unit> = messageRequiredEvent

    private val errorEvent = PendingLiveData<CharSequence>()
    val errorEventLive: LiveData<CharSequence> = errorEvent

    private val successEvent = PendingLiveData<Unit>()
    val successEventLive: LiveData<Unit> = successEvent

    init {
        // Opening from a push logs the request-cancel event with the order id and the screen name,
        // then shows the cancelled notification.
        if (fromPush) {
            val params = EventParams.of("id_order", orderId)
            params.withParam("screen", "push")
            analyticsApi.logEventWithParams("bOrderRequestCancel", params)
            notificationManager.showCancelledNotification()
        }
        loadCancelTypes()
        // Close the screen once the order disappears
        if (orderSource != OrderTab.MY_ADVANCE && !isNextOrder) {
            // This branch covers every source except MY_ADVANCE, and only when this is not a next
            // order; a MY_ADVANCE order that is not a next order gets no observer, so only
            // confirmCancel raises successEvent for it.
            currentOrderRepository.orderInfoFlow
                .onEach { if (it == null) successEvent.setValue(Unit) }
                .launchIn(viewModelScope)
        } else if (isNextOrder) {
            // A next order is watched in the next-order cache instead, whatever its source.
            nextOrderRepository.observe()
                .onEach { if (it == null) successEvent.setValue(Unit) }
                .launchIn(viewModelScope)
        }
    }

    fun checkOrderStatus() {
        launchSafely {
            mutableIsLoading.setValue(true)

            // Loading is cleared only after the call returns; a non-empty message in the result is
            // shown through errorEvent, and an empty or null one shows nothing.
            val result = ordersInteractor.acceptOrder(orderId)
            mutableIsLoading.setValue(false)

            result.message.takeIf { it.isNullOrEmpty().not() }?.let { errorEvent.setValue(it) }
        }
    }

    fun selectCancelType(type: CancelOrderType) {
        launchSafely {
            // Without a loaded list nothing changes. Each item is copied with selected set by id
            // match, so picking the type with id 5 from items with ids 3 and 5 gives the selected
            // flags false, true.
            val currentList = cancelTypes.value ?: return@launchSafely
            val newList = currentList.map { item ->
                item.copy(selected = type.id == item.cancelOrderType.id)
            }
            cancelTypes.setValue(newList)
            selectedType.setValue(type)
        }
    }

    fun confirmCancel() {
        launchSafely {
            // The required message is checked before loading starts, so the prompt leaves
            // isLoading unchanged; for example, a type with requireEnterMessage and an empty
            // reasonMessage only raises messageRequiredEvent.
            val selectedType = selectedType.value ?: return@launchSafely
            val reason = selectedType.reasonMessage
            if (selectedType.requireEnterMessage && reason.isEmpty()) {
                // Show message input
                messageRequiredEvent.setValue(Unit)
                return@launchSafely
            }

            mutableIsLoading.setValue(true)
            if (!isNextOrder) {
                // The type id is sent as a string; the returned message is posted as a text
                // effect, and the app is told to refresh before the screen closes.
                val message = cancelOrderInteractor.cancelOrder(orderId, selectedType.id.toString(), reason)
                autoCancelTimerRemover.start()
                analytics.trackCancelOrder(selectedType)
                appEvent.postEffect(UiEvent.TextMessage(message))
                appEvent.postRefresh()
                successEvent.setValue(Unit)
            } else {
                val message = cancelOrderInteractor.cancelNextOrderWithReason(orderId, selectedType.id.toString(), reason)
                // Unlike the current-order path, a blank message is not posted, and the cached
                // next order is cleared before success is raised.
                message.message.takeIf { it.isNullOrBlank().not() }?.let {
                    appEvent.postEffect(UiEvent.TextMessage(it))
                }
                nextOrderRepository.save(null)
                successEvent.setValue(Unit)
            }
        }
    }

    private fun loadCancelTypes() {
        launchSafely {
            mutableIsLoading.setValue(true)
            val result = cancelOrderInteractor.getTypes2(orderId, orderNumber)
            // The first reason starts selected both in the list and in selectedType; an empty
            // result leaves selectedType null, so confirmCancel does nothing and canCancel stays
            // false.
            cancelTypes.setValue(result.mapIndexed { index, cancelOrderType ->
                CancelOrderItem(cancelOrderType, index == 0)
            })
            selectedType.setValue(result.firstOrNull())
            mutableIsLoading.setValue(false)
        }
    }

    override fun postError(e: Exception) {
        // Clears the loading flag after the base handling, so an error during a request does not
        // leave the screen stuck loading.
        super.postError(e)
        mutableIsLoading.setValue(false)
    }

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("orderId") orderId: Long,
            @Assisted("orderNumber") orderNumber: String?,
            source: OrderTab?,
            @Assisted("fromPush") fromPush: Boolean,
            @Assisted("isNextOrder") isNextOrder: Boolean
        ): CancelOrderViewModel
    }
}
