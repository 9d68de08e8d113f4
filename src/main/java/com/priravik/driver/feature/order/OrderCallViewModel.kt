/*
 * Drives a dialog for calling the client of the current order. The stored order is observed, and
 * each new distinct order starts a fresh stream of call method sections for the UI. A picked
 * method either opens the dialer with its code or sends a call request, and the reply to that
 * request is shown as a snack. All events go out through one pending stream. A missing order or a
 * failing section stream ends the dialog with Dismiss.
 */
package com.priravik.driver.feature.order

import air.OrderInfoStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import app.analytics.CallClientTracker
import app.content.CallInfo2
import app.content.CallMethod
import app.contracts.UiEvent
import app.livedata.PendingLiveData
import app.provider2.SettingsQuery
import app.provider2.SuspendForwarder
import app.provider2.TripFlowSource
import app.lanlanor.PushEvents
import app.params.FlowParams
import app.content.CallMethodSection
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import ui.CoroutineViewModel

class OrderCallViewModel(
    stateHandle: SavedStateHandle,
    private val callToClient: SuspendForwarder,
    private val currentOrderRepository: OrderInfoStore,
    private val getVoIpConnectionState: SettingsQuery,
    private val analytics: CallClientTracker,
    private val appEvent: PushEvents,
    getTypeCallToClient: TripFlowSource,
) : CoroutineViewModel() {

    private val orderArgs = CallToClientFragmentArgs.fromSavedState(stateHandle)

    sealed interface Event {
        data class ShowActivitySnack(val message: String) : Event
        data class OpenDialScreen(val phone: String) : Event
        object Dismiss : Event
    }

    private val eventSource = PendingLiveData<Event>()
    val events: LiveData<Event> = eventSource

    // The available call methods are reported to analytics only once.
    private var isFirstData = true

    /**
     * A null order means there is no current order, so the dialog is dismissed; the null itself is
     * dropped later by filterNotNull.
     */
    private val orderInfoFlow = currentOrderRepository.getOrderInfoFlow()
        .onEach {
            if (it == null) {
                eventSource.postValue(Event.Dismiss)
            }
        }

    val callState = orderInfoFlow
        .filterNotNull()
        .distinctUntilChanged()
        .transformLatest {
            // transformLatest cancels the previous order's section stream when a new distinct
            // order arrives, so sections of an old order never reach the UI. The VoIP settings are
            // read once per order here, not observed.
            val params = FlowParams(it.orderId, getVoIpConnectionState.getSettings())
            emitAll(getTypeCallToClient.observe(params)
                .map { section -> section as CallMethodSection }
                .catch { exception ->
                    appEvent.postEffect(UiEvent.ErrorState(exception))
                    // The stream ends after an error, so the dialog is closed as well as the error
                    // posted.
                    eventSource.postValue(Event.Dismiss)
                })
        }
        .onEach { callMethodSection ->
            if (isFirstData) {
                isFirstData = false
                analytics.reportAvailableMethods(callMethodSection.joinedTypeNames())
            }
        }
        .asLiveData()

    fun selectCallMethod(method: CallMethod) {
        launchSafely {
            analytics.reportType(method.type.toString())

            // A blank code counts as no code, e.g. " " leads to a call request instead of the
            // dialer.
            val code = method.code?.takeIf { it.isNotBlank() }
            if (code != null) {
                eventSource.value = Event.OpenDialScreen(code)
            } else {
                sendCallRequest(method)
            }

            // Dismiss follows either branch, after the snack event when a request was sent.
            eventSource.value = Event.Dismiss
        }
    }

    private suspend fun sendCallRequest(method: CallMethod) {
        // Reads the current order once; with no order nothing is sent and no snack shown, but the
        // caller still dismisses.
        val orderInfo = currentOrderRepository.getOrderInfoFlow().first() ?: return
        val callInfo2 = CallInfo2(method.type, orderInfo.orderId, orderArgs.clientId)
        val message = callToClient.fetch(callInfo2) as String
        eventSource.value = Event.ShowActivitySnack(message)
    }

    interface ViewModelFactory {

        fun create(stateHandle: SavedStateHandle): OrderCallViewModel
    }
}
