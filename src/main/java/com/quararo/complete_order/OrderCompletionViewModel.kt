/*
 * Drives the order-completion screen: it loads the order through the interactor, publishes it as
 * LiveData, runs the confirmation-code flow and decides when the screen closes. Each load or save
 * runs in launchSafely, turns loading on, and ends in processOrderResponse, which stores the voice
 * URL, derives price headers and confirmation state, and turns loading off. _order also serves as
 * a first-load flag: while it is null, errors close the screen and confirmation errors use the
 * short form. A countdown job, restarted on each response, updates the confirmation state until a
 * resend is allowed.
 */
package com.quararo.complete_order

import app.analytics5.AnalyticsTracker
import air.OrderInfoStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.AppState
import app.content.toSupportedLocale
import app.contracts.UiEvent
import app.exception.BaseResponseException
import app.flow.emitIndicesWithDelay
import app.livedata.PendingLiveData
import app.push.IntercityOrderInteractor
import app.lanlanor.PushEvents
import app.toolbar.OrganizationLabelFlow
import com.priravik.remote.dto.order.complete.CompleteOrderOption
import com.priravik.remote.dto.order.complete.CompleteOrderResponse
import com.priravik.remote.dto.order.complete.CompleteOrderResponseEx
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel
import java.util.Locale
import java.util.concurrent.TimeUnit

class OrderCompletionViewModel(
    private val orderId: Long,
    private val confirmRequired: Boolean,
    private val analytics: AnalyticsTracker,
    currentOrderRepository: OrderInfoStore,
    private val forceUpdateController: PushEvents,
    private val interactor: IntercityOrderInteractor,
    driverStatusFormatter: OrganizationLabelFlow
) : CoroutineViewModel() {

    /**
     * Creation contract implemented by OrderCompletionFactory; only orderId and confirmRequired
     * are passed per screen.
     */
    interface Factory {
        fun create(orderId: Long, confirmRequired: Boolean): OrderCompletionViewModel
    }

    private val _loading = MutableLiveData(false)
    val loadingLive: LiveData<Boolean> = _loading

    private val _order = MutableLiveData<CompleteOrderResponseEx?>()
    val orderLive: LiveData<CompleteOrderResponseEx?> = _order

    private val _priceDetails = MutableLiveData<List<CompleteOrderHeader>>()
    val priceDetails: LiveData<List<CompleteOrderHeader>> = _priceDetails

    private val _state = MutableLiveData<ConfirmationState>(ConfirmationState.ResendAvailable)
    val stateLive: LiveData<ConfirmationState> = _state

    private val _confirmEnabled = MutableLiveData(false)
    val confirmEnabledLive: LiveData<Boolean> = _confirmEnabled

    /**
     * Signalled only for the first processed response, and only if it is not intermediate and its
     * price change is not locked.
     */
    private val _priceLock = PendingLiveData<Unit>()
    val priceLockLive: LiveData<Unit> = _priceLock

    private val _error = PendingLiveData<String>()
    val errorLive: LiveData<String> = _error

    private val _finish = PendingLiveData<Unit>()
    val finishLive: LiveData<Unit> = _finish

    private val _playVoice = PendingLiveData<String>()
    val playVoiceLive: LiveData<String> = _playVoice

    private val _close = PendingLiveData<Unit>()
    val closeLive: LiveData<Unit> = _close

    /**
     * Set through setConfirmCode; a blank value counts as no code and is sent as null.
     */
    private var confirmCode = ""

    val driverStatusLive = driverStatusFormatter.createLabelFlow().asLiveData()
    private var voiceUrl: String? = null
    /**
     * Cancelled before each new confirmation state is computed, so at most one countdown writes
     * _state.
     */
    private var countdownJob: Job? = null

    init {
        analytics.trackOpen()

        // Close the screen once the current order is gone or replaced by another one
        currentOrderRepository.orderInfoFlow
            .onEach {
                // null means there is no current order; a different id means another order
                // replaced this one.
                if (it == null || it.orderId != orderId) {
                    _close.value = Unit
                }
            }
            .launchIn(viewModelScope)

        // The first load marks the order ready. The same call reloads after a save that asks for
        // refreshed details, or after a refresh-required error.
        refreshOrder(orderId, confirmRequired)
    }

    /**
     * _order is set only in updateOrderState, so null means no response has been processed yet.
     */
    private fun isOrderMissing(): Boolean {
        return _order.value == null
    }

    private fun showLoading() {
        _loading.value = true
    }

    private fun hideLoading() {
        _loading.value = false
    }

    private fun refreshOrder(orderId: Long, confirmRequired: Boolean) {
        launchSafely {
            showLoading()
            val result = interactor.setOrderReady(orderId, confirmRequired)
            processOrderResponse(result)
        }
    }

    /**
     * Re-submits the current options (empty before the first load) instead of calling
     * setOrderReady.
     */
    fun refresh() {
        launchSafely {
            showLoading()
            val result = interactor.submitOrderOptions(orderId, options, confirmRequired)
            processOrderResponse(result)
        }
    }

    fun submitOrderChanges(price: Double, changeType: String, showConfirmation: Boolean) {
        // Confirmation is enabled but no code was entered: the state becomes Hidden and no request
        // is sent.
        if (_confirmEnabled.value == true && confirmCode.isBlank()) {
            _state.value = ConfirmationState.Hidden
        } else {
            requestOrderUpdate(
                orderId = orderId,
                price = price,
                changeType = changeType,
                options = options,
                showConfirmation = showConfirmation,
                confirmRequired = confirmRequired,
                confirmCode = confirmCode
            )
        }
    }

    private fun requestOrderUpdate(
        orderId: Long,
        price: Double,
        changeType: String,
        options: List<CompleteOrderOption>,
        showConfirmation: Boolean,
        confirmRequired: Boolean,
        confirmCode: String
    ) {
        launchSafely {
            showLoading()

            // Only submits the options and shows the returned order; nothing is saved on this
            // path.
            if (showConfirmation) {
                val result = interactor.submitOrderOptions(orderId, options, confirmRequired)
                processOrderResponse(result)
                return@launchSafely
            }

            // The code is sent whenever one was entered; otherwise null is passed.
            val code = if (confirmCode.isBlank()) null else confirmCode
            val response =
                interactor.saveOrderOptions(orderId, price, changeType, options, confirmRequired, code)

            // refreshDetails false ends the flow with the server message; true reloads the order
            // to show updated details.
            if (!response.refreshDetails) {
                showMessageAndClose(response.message)
                return@launchSafely
            }

            val result = interactor.setOrderReady(orderId, confirmRequired)
            processOrderResponse(result)
        }
    }

    /**
     * Analytics, the optional voice, the setLanlaNorProvider call and the message effect all come
     * before finish and close are signalled.
     */
    private fun showMessageAndClose(message: String?) {
        analytics.trackClose(orderId.toString())
        voiceUrl?.takeIf { it.isNotBlank() }
            ?.let { _playVoice.value = it }
        forceUpdateController.setLanlaNorProvider()
        message?.let {
            forceUpdateController.postEffect(UiEvent.TextMessage(it))
        }
        _finish.value = Unit

        _close.value = Unit
    }

    private fun processOrderResponse(response: CompleteOrderResponseEx) {
        updateOrderState(response)
        hideLoading()
    }

    private fun updateOrderState(value: CompleteOrderResponseEx) {
        voiceUrl = value.voiceUrl

        // Checked before _order is assigned below, so this can fire only for the first response.
        if (isOrderMissing() && !value.isIntermediate && !value.priceDetails.isChangeLocked) {
            _priceLock.value = Unit
        }

        // Also runs before _order is set, so error states built from the first response get
        // shortError true.
        updateConfirmationState(value.confirmationCode)

        _order.value = value
        // The header type depends on the list size: three details give three LongCompleteHeader
        // items, one detail gives one ShortCompleteHeader, and none gives an empty list.
        _priceDetails.value = value.priceDetails.details.map {
            if (value.priceDetails.details.size > 1)
                CompleteOrderHeader.LongCompleteHeader(it)
            else
                CompleteOrderHeader.ShortCompleteHeader(it)
        }
    }

    private fun updateConfirmationState(value: CompleteOrderResponseEx.ConfirmationCode?) {
        countdownJob?.cancel()
        // Priority order: no confirmation needed disables it, then nextAttemptAt wins over
        // attemptsLeft, and neither one means a resend is allowed now.
        if (value == null || !value.needConfirm) {
            _confirmEnabled.value = false
        } else if (value.nextAttemptAt != null) {
            val nextAttemptAt: Long = value.nextAttemptAt!!
            // Both values are server-time seconds. nextAttemptAt 1000 at server time 940 starts a
            // 60-second countdown, while at 1000 or later a resend is available at once.
            if (nextAttemptAt <= AppState.getServerTimeSec()) {
                _state.value = ConfirmationState.ResendAvailable
                _confirmEnabled.value = true
            } else {
                // _confirmEnabled is left as it was here; the first countdown tick sets it true.
                startCountdown((nextAttemptAt - AppState.getServerTimeSec()).toInt(), isOrderMissing())
            }
        } else if (value.attemptsLeft != null) {
            _state.value = ConfirmationState.InvalidCode(
                attemptsLeft = value.attemptsLeft!!,
                shortError = isOrderMissing()
            )
            _confirmEnabled.value = true
        } else {
            _state.value = ConfirmationState.ResendAvailable
            _confirmEnabled.value = true
        }
    }

    private fun startCountdown(totalSeconds: Int, shortError: Boolean) {
        countdownJob = emitIndicesWithDelay(TimeUnit.SECONDS.toMillis(1), totalSeconds)
            .onEach {
                // Subtracting the emitted index from the total gives the seconds left, which are
                // shown as text.
                val text = formatCountdown(totalSeconds - it)
                _state.value = ConfirmationState.InvalidCode(
                    nextAttemptAt = text,
                    shortError = shortError
                )
                _confirmEnabled.value = true
            }
            // Countdown finished normally: the code can be sent again
            .onCompletion { if (it == null) _state.value = ConfirmationState.ResendAvailable }
            .launchIn(viewModelScope)
    }

    fun setConfirmCode(confirmCode: String) {
        this.confirmCode = confirmCode
        // Resetting to ResendAvailable clears any InvalidCode message currently shown.
        _state.value = ConfirmationState.ResendAvailable
    }

    /**
     * Loading is turned off first. Every branch that leaves _order null ends with the screen
     * closing.
     */
    override fun postError(e: Exception) {
        hideLoading()

        if (e is BaseResponseException) {
            val response = e.response as? CompleteOrderResponse
            if (isOrderMissing()) {
                e.message?.let {
                    forceUpdateController.postEffect(UiEvent.TextMessage(it))
                }
            } else if (_confirmEnabled.value == true && response?.refreshDetails == true) {
                refreshOrder(orderId, confirmRequired)
            } else {
                val message = e.message
                if (!message.isNullOrBlank()) {
                    _error.value = message
                }
            }
        } else if (isOrderMissing()) {
            forceUpdateController.postEffect(UiEvent.ErrorState(e))
            _close.value = Unit
            // Returning early skips the shared close check below, since close was already
            // signalled.
            return
        } else {
            super.postError(e)
        }

        if (isOrderMissing()) {
            _close.value = Unit
        }
    }

    private fun formatCountdown(seconds: Int): String {
        // Example: 3725 seconds is 1 hour, 2 minutes and 5 seconds, giving 01:02:05; 125 seconds
        // gives 02:05 with no hours part.
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60

        return if (hours > 0) {
            String.format(
                Locale.getDefault().toSupportedLocale(),
                "%02d:%02d:%02d", hours, minutes, secs
            )
        } else {
            String.format(
                Locale.getDefault().toSupportedLocale(),
                "%02d:%02d", minutes, secs
            )
        }
    }

    /**
     * Read at call time, so refresh and the save path always send the latest response's options.
     */
    private val options get() = _order.value?.mutableOptions ?: emptyList()
}
