/*
 * Decides when to offer the driver a one-tap arrival chat message to the client, and sends it. The
 * init block collects order info again on every driver status change. When the order id changes,
 * it resets the per-order state. It sets showNotify when the order qualifies and the driver is
 * within the configured radius of the first pickup point. sendArrivalMessage then posts the
 * message, logs analytics and stores the order id in preferences, so later checks for that order
 * return false.
 */
package com.priravik.driver.feature.main

import air.DriverStatusRepository
import air.OrderInfoStore
import app.PriravikApplication as DriverApplication
import delegates.getValue
import app.orders.events.AlreadyComingTracker
import dagger.Lazy
import app.ui.helpers.GeoDistance
import app.provider2.IntegerQuery as GetArrivalNotificationRadius
import app.livedata.PendingLiveData
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import api.remote.AnnouncementChatApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.priravik.remote.dto.SendMessageBody
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel

/**
 * Built through Factory with the message text. The radius query is resolved lazily, on first use,
 * through the delegated property below.
 */
class ArrivalNotificationViewModel(
    private val defaultMessageText: String,
    driverStatusRepository: DriverStatusRepository,
    private val api: AnnouncementChatApi,
    private val currentOrderRepository: OrderInfoStore,
    private val getArrivalNotificationRadiusLazy: Lazy<GetArrivalNotificationRadius>,
    private val analytics: AlreadyComingTracker,
    private val preferencesStore: PreferenceMigrationStore,
) : CoroutineViewModel() {

    /**
     * showNotify controls whether the prompt is visible. canSend gates the send button and is
     * false while a request is in flight. event fires after a successful send.
     */
    private val _showNotify = MutableLiveData(false)
    val showNotify: LiveData<Boolean> get() = _showNotify
    private val _canSend = MutableLiveData(true)
    val canSend: LiveData<Boolean> get() = _canSend
    private val _event = PendingLiveData<Unit>()
    val event: LiveData<Unit> get() = _event

    private val getArrivalNotificationRadius: GetArrivalNotificationRadius by getArrivalNotificationRadiusLazy
    /**
     * Order id from the previous emission, compared with each new one to detect an order change.
     * It is null when no order is present.
     */
    private var lastNotifiedOrderId: Long? = null
    /**
     * Distance recorded the first time the prompt is shown for an order. It is kept for analytics,
     * to compare with the distance at send time.
     */
    private var notifiedDistance: Float? = null
    /**
     * True from the start of the chat request until it finishes or postError resets it. While
     * true, the collector does not re-enable canSend.
     */
    private var sending = false

    init {
        // flatMapLatest cancels the inner order collection on each new status, so every check
        // below pairs an order update with the latest status.
        driverStatusRepository.status.flatMapLatest { status ->
            currentOrderRepository.orderInfoFlow.onEach { orderInfo ->
                if (orderInfo?.orderId != lastNotifiedOrderId) {
                    // При смене заказа сбрасываем состояние оповещения
                    arrivalNotified = false
                    notifiedDistance = null
                }
                // Must run after the comparison above, otherwise the reset would never trigger.
                lastNotifiedOrderId = orderInfo?.orderId

                // The branch below also requires MISSION_START, so there this flag reduces to
                // orderAccept == 1.
                val orderMissed = orderInfo?.orderAccept == 1 ||
                    status?.status !in arrayOf("MISSION_START", "MISSION_START_A", "COURIER_SET")

                val due = isArrivalDue()
                if (due &&
                    status != null &&
                    !status.isSharedIntercityOrder &&
                    !status.isDeliveryOrder &&
                    !status.isCourierOrder &&
                    status.status == "MISSION_START" &&
                    !arrivalNotified &&
                    orderMissed &&
                    orderInfo != null &&
                    orderInfo.isClientChatAvailable
                ) {
                    _showNotify.value = true
                    // Set once per order; the change check above sets it back to null for a new
                    // order.
                    if (notifiedDistance == null) {
                        notifiedDistance = computeDistance()
                    }
                    // Skipped while sending, so a status or order update cannot re-enable the
                    // button during the request.
                    if (!sending) _canSend.value = true
                } else {
                    _showNotify.value = false
                }
            }
        }.launchIn(viewModelScope)
    }

    // По текущему заказу ещё не оповещали, и водитель находится в радиусе оповещения
    private suspend fun isArrivalDue(): Boolean {
        // The stored id outlives this view model, so an order that was already notified is not
        // prompted again. -1 is the default when nothing is stored.
        if (preferencesStore.getLong(orderIdNotifiedKey, -1L) == lastNotifiedOrderId) return false
        val radius = getArrivalNotificationRadius.getCount() ?: return false
        val distance = computeDistance() ?: return false
        return distance <= radius
    }

    private fun computeDistance(): Float? {
        val from = DriverApplication.lastLocation ?: return null
        val orderInfo = currentOrderRepository.orderInfoFlow.value ?: return null
        val firstOrderAddress = orderInfo.addresses?.firstOrNull()
        // Prefers the first address. Otherwise it reads the first road point as a pair, taking its
        // first value as latitude and its last as longitude, e.g. [55.7, 37.6].
        val lat = firstOrderAddress?.latitude ?: orderInfo.orderRoadPoints?.firstOrNull()?.firstOrNull() ?: return null
        val lng = firstOrderAddress?.longitude ?: orderInfo.orderRoadPoints?.firstOrNull()?.lastOrNull() ?: return null
        return GeoDistance.haversineDistance(from.latitude, from.longitude, lat, lng)
    }

    fun sendArrivalMessage() {
        val orderInfo = currentOrderRepository.orderInfoFlow.value
        if (orderInfo == null) {
            // There is no order to message, so the button is disabled and nothing is logged.
            _canSend.value = false
            return
        }
        analytics.logAlreadyComing(
            orderInfo.orderId.toString(),
            orderInfo.tariffTypeCode ?: "",
            notifiedDistance.toString(),
            computeDistance().toString()
        )
        // The chat id is the order id with a leading minus, e.g. order 42 gives "-42".
        val orderChatId = "-" + orderInfo.orderId
        val sendMessageBody = SendMessageBody(
            orderChatId,
            defaultMessageText,
            null,
            (DriverApplication.lastLocation?.latitude ?: 0).toString(),
            (DriverApplication.lastLocation?.longitude ?: 0).toString()
        )
        launchSafely {
            // The state updates after sendChatMessage run only if it returns normally. If it
            // throws, they are skipped, and postError restores canSend because sending is still
            // true.
            _canSend.value = false
            sending = true
            api.sendChatMessage(sendMessageBody)
            sending = false
            _canSend.value = true
            _showNotify.value = false
            _event.value = Unit
            arrivalNotified = true
            // Storing this id makes isArrivalDue return false for this order from now on.
            preferencesStore.putLong(orderIdNotifiedKey, orderInfo.orderId)
        }
    }

    override fun postError(e: Exception) {
        super.postError(e)
        if (sending) {
            _canSend.value = true
            sending = false
        }
    }

    interface Factory {
        fun create(defaultArrivalNotificationText: String): ArrivalNotificationViewModel
    }

    companion object {
        private val orderIdNotifiedKey = PreferenceKey.LongKey("order-id-notified-arrival")
        /**
         * Declared in the companion, so every instance of this view model shares the flag. It is
         * cleared only when an instance sees the order id change.
         */
        private var arrivalNotified = false
    }
}
