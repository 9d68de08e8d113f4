/*
 * Watches the order timer and cancels the current assigned order automatically when it expires.
 * Each handleState call first cancels the earlier subscription. For an expired or guest session it
 * stops there. Otherwise it starts a new subscription in appScope, but only when
 * AppState.autoCancelInfo is set. On expiry, autoCancelOrder logs an analytics event and clears
 * the pending overlay type. It then requests the cancel with auto = true, shows any non-blank
 * message, and finally calls setLanlaNorProvider.
 */
package app.airplane

import android.content.Context
import analytics.EventParams
import analytics.EventTracker
import app.AppState
import app.auth.session.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.order.assign.DisplayTypeAssignedOrderRepository
import app.provider2.TimerFlowSource
import app.push.OrderCancelRepository
import app.handlers.MessageChannels
import app.lanlanor.PushEvents
import app.timer.Timer2
import air.OrderInfoStore
import com.priravik.remote.dto.AutoCancelInfoResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AssignedOrderCancelHandler(
    private val appScope: CoroutineScope,
    private val observeTimer: TimerFlowSource,
    private val cancelOrderInteractor: OrderCancelRepository,
    private val currentOrderRepository: OrderInfoStore,
    private val appEvent: PushEvents,
    private val toastController: MessageChannels,
    private val displayTypeAssignedOrderRepository: DisplayTypeAssignedOrderRepository,
    private val analytics: EventTracker
) : StateHandler  {

    /**
     * Each handleState call replaces this subscription instead of adding another one.
     */
    private var cancelJob: Job? = null

    override suspend fun handleState(context: Context, session: Session) {
        // An expired or guest session drops the subscription and starts none.
        if (session.isExpiredOrGuest()) {
            cancelJob?.cancel()
            cancelJob = null
            return
        }

        // This runs even when autoCancelInfo is null below, so an old subscription never outlives
        // a call.
        cancelJob?.cancel()

        // Cancels the assigned order automatically once the timer expires
        AppState.autoCancelInfo?.let { info ->
            cancelJob = observeTimer.observe(Timer2.TimerCode.Started).onEach {
                // Only Expired acts, and each Expired emission triggers another cancel attempt.
                when (it) {
                    is Timer2.ExpiryState.Expired -> autoCancelOrder(info)
                    else -> {
                        // do nothing
                    }
                }
            }.catch {
            }.launchIn(appScope)
        }
    }

    private suspend fun autoCancelOrder(autoCancelInfoResponse: AutoCancelInfoResponse) {
        // If the flow yields no order info, nothing is logged or cancelled.
        val orderInfo = currentOrderRepository.orderInfoFlow.firstOrNull() ?: return
        val orderId = orderInfo.orderId
        // This is logged before the cancel request, so the event is recorded even if cancelOrder
        // throws.
        reportAssignedClosed(orderId)
        val message = cancelOrderInteractor.cancelOrder(
            orderId,
            autoCancelInfoResponse.cancelType,
            auto = true
        )
        // A blank result from cancelOrder shows no message.
        if (message.isNotBlank()) {
            toastController.postMessage(message)
        }
        appEvent.setLanlaNorProvider()
    }

    private fun reportAssignedClosed(orderId: Long) {
        // Overlay maps to "overlay" and App maps to "app"; any other display type maps to "push".
        val screen: String = when (displayTypeAssignedOrderRepository.value) {
            is DisplayTypeAssignedOrderRepository.DisplayType.Overlay -> {
                "overlay"
            }
            is DisplayTypeAssignedOrderRepository.DisplayType.App -> {
                "app"
            }
            else -> {
                "push"
            }
        }
        val params = EventParams().apply {
            put("id_order", orderId.toString())
            put("screen", screen)
        }
        analytics.logEventWithParams("sDriverAssignedClosed", params)
        // The pending overlay type is cleared only after its value has been read for the event
        // above.
        displayTypeAssignedOrderRepository.setTypeOverlayFromPending(null)
    }
}
