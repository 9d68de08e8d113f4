/*
 * Backs the offer screen by mirroring the store's offerFlow into LiveData for the title, order,
 * status and price, and by remembering the current orderId. Collection starts in init and lives in
 * viewModelScope. The close and send actions run in coroutines and accept runs directly. Each one
 * parses the remembered id, logs an analytics event, acts, and then calls cancelTimer on the
 * store. Until a state with a parsable id has arrived, every action does nothing.
 */
package app.peltedor

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.orders.OrderAnalytics
import app.livedata.PendingLiveData
import app.push.IntercityOrderInteractor
import helpers.parseTrailingLong
import com.priravik.remote.dto.Car
import com.priravik.remote.dto.order.OrderFullInfo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel

class PelteDorViewModel(
    private val pelteDorRepository: PelteDorStore,
    private val ordersInteractor: IntercityOrderInteractor,
    analytics: EventTracker
) : CoroutineViewModel() {

    /**
     * This is written only by the offerFlow collector, and a null state resets it to null.
     */
    private var orderId: String? = null

    private val _title = MutableLiveData<String>()
    val title: LiveData<String>
        get() = _title

    private val _order = MutableLiveData<OrderFullInfo>()
    val order: LiveData<OrderFullInfo>
        get() = _order

    private val _status = MutableLiveData<PelteDorEntity.VisibilityState>()
    val status: LiveData<PelteDorEntity.VisibilityState>
        get() = _status

    private val _price = MutableLiveData<Int>()
    val price: LiveData<Int>
        get() = _price

    private val _messagePending = PendingLiveData<String>()
    val message: LiveData<String>
        get() = _messagePending

    private val _close = PendingLiveData<Long>()
    val close: LiveData<Long>
        get() = _close

    /**
     * Events from this screen are recorded under the "headsup" label.
     */
    private val headsUpTracker = OrderAnalytics("headsup", analytics)

    init {
        pelteDorRepository.offerFlow
            .onEach { state ->
                orderId = state?.orderId
                // A null state is shown to observers as Accepted, while title, order and price
                // keep their last values.
                if (state == null) {
                    _status.value = PelteDorEntity.VisibilityState.Accepted
                } else {
                    _status.value = state.visibilityState
                    // Nullable fields overwrite their LiveData only when present, so a state with
                    // a null title keeps the previous title.
                    state.title?.apply { _title.value = this }
                    state.orderInfo?.apply { _order.value = this }
                    // cancelTimer is converted with toInt() and published through price. For
                    // example, the push handler's 20 arrives here as 20.
                    state.cancelTimer?.apply {
                        _price.value = toInt()
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun closeOffer() {
        launchSafely {
            val id = orderId.parseTrailingLong() ?: return@launchSafely
            headsUpTracker.trackBackgroundOrderNumber(id)
            // Reports "Closed" for the order through the interactor before the timer is cancelled.
            ordersInteractor.sendOrderVersion(id, "Closed")
            pelteDorRepository.cancelTimer()
        }
    }

    fun sendOffer() {
        launchSafely {
            val id = orderId.parseTrailingLong() ?: return@launchSafely
            headsUpTracker.trackBackgroundOrderOk(id)
            // Submits with a default Car() and payType "OFFER", and the response message is
            // emitted on message.
            val response =
                ordersInteractor.submitOrderCompletion(id.toString(), Car(), payType = "OFFER")
            _messagePending.value = response.message
            // This runs only after submitOrderCompletion returns, so if that call throws, the
            // timer stays running.
            pelteDorRepository.cancelTimer()
        }
    }

    fun acceptOffer() {
        // Runs synchronously, with no coroutine, and emits the parsed id on close for the
        // observer.
        orderId.parseTrailingLong()?.let { id ->
            headsUpTracker.trackBackgroundOrderInfo()
            _close.value = id
            pelteDorRepository.cancelTimer()
        }
    }

    fun markOfferShown() {
        pelteDorRepository.markShown()
    }
}
