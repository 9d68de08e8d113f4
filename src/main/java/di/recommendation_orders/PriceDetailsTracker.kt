/*
 * Toggles an order's price details panel and logs the direction of each toggle to analytics.
 * trackPriceDetails launches a Main-dispatcher coroutine in the caller's scope. From Collapsed,
 * that coroutine shows Loading, fetches the details and expands them. From Expanded, it collapses
 * the panel while keeping the value that was shown. Every state change goes through onUpdate, and
 * failures go to a custom exception handler.
 */
package di.recommendation_orders

import analytics.EventTracker
import app.order.detail.PriceDetailsCache
import app.order.ui.PriceState.DetailsState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PriceDetailsTracker(
    private val analyticsApi: EventTracker,
    private val priceDetailsRepository: PriceDetailsCache
) {
    
    fun trackPriceDetails(
        scope: CoroutineScope,
        orderId: Long,
        priceId: Long,
        oldState: DetailsState,
        onError: (Throwable) -> Unit,
        onUpdate: (DetailsState) -> Unit
    ) {
        val dispatcher = Dispatchers.Main
        val handlerDispatcher = Dispatchers.Main
        // On failure, the panel falls back to Collapsed with an empty value, and onError receives
        // only Exception subclasses, not Errors.
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                scope.launch(context = handlerDispatcher) {
                    onUpdate(DetailsState.Collapsed(""))
                    if (exception is Exception) onError(exception)
                }
            }
        }

        scope.launch(context = handler + dispatcher) {
            // Any other state, such as Loading, launches a coroutine that does nothing, so
            // repeated calls during a fetch are ignored.
            when (oldState) {
                is DetailsState.Collapsed -> trackCollapsed(orderId, priceId, onUpdate)
                is DetailsState.Expanded -> trackExpanded(oldState, onUpdate)
                else -> Unit
            }
        }
    }

    private suspend fun trackCollapsed(
        orderId: Long,
        priceId: Long,
        onUpdate: (DetailsState) -> Unit
    ) {
        analyticsApi.logEventWithParam("cPriceOrderTabInfo", "c_state", "down")
        onUpdate(DetailsState.Loading)
        val priceDetails = priceDetailsRepository.fetchPriceDetails(orderId, priceId)
        // An empty result leaves the panel collapsed rather than expanding it to show nothing.
        onUpdate(
            if (priceDetails.isEmpty()) DetailsState.Collapsed("") 
            else DetailsState.Expanded(priceDetails)
        )
    }

    private fun trackExpanded(
        oldState: DetailsState.Expanded,
        onUpdate: (DetailsState) -> Unit
    ) {
        analyticsApi.logEventWithParam("cPriceOrderTabInfo", "c_state", "up")
        onUpdate(DetailsState.Collapsed(oldState.value))
    }
}
