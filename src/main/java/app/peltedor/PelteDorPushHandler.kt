/*
 * When the feature flag is on, turns an incoming push into an offer in the store. On a background
 * coroutine it reads the push's order id and parses a numeric id from it. It takes the first value
 * of that order's flow and passes a Shown entity to showOffer. If any piece is missing, the push
 * is dropped silently.
 */
package app.peltedor

import app.push.IntercityOrderInteractor
import helpers.parseTrailingLong
import com.priravik.remote.dto.push.PushMessage
import featureflags.PelteDorFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PelteDorPushHandler(
    private val appScope: CoroutineScope,
    private val pelteDorRepository: PelteDorStore,
    private val ordersInteractor: IntercityOrderInteractor,
    private val pelteDorFlag: PelteDorFlag
) {
    fun onPushReceived(params: PushMessage) {
        // The flag is checked on the caller's thread before launching, so a disabled feature
        // starts no coroutine.
        if(!pelteDorFlag.isPelteDorEnabled()) {
            return
        }
        // The job belongs to appScope rather than any screen, and Dispatchers.Default keeps the
        // order lookup off the caller's thread.
        appScope.launch(Dispatchers.Default) {
            val orderId = params.orderId ?: return@launch
            val orderTitle = params.title ?: ""
            // The parsed Long is used only for the lookup; the entity keeps the raw orderId
            // string.
            val orderInternalId = orderId.parseTrailingLong() ?: return@launch
            // first() suspends until the flow emits once, and a null first emission drops the
            // push.
            val order = ordersInteractor.observeOrder(orderInternalId).first() ?: return@launch
            pelteDorRepository.showOffer(
                PelteDorEntity(
                    orderId = orderId,
                    title = orderTitle,
                    orderInfo = order,
                    cancelTimer = 20,
                    visibilityState = PelteDorEntity.VisibilityState.Shown
                )
            )
        }
    }
}
