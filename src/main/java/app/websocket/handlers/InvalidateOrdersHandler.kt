/*
 * Reacts to "get" socket messages by refreshing the requested orders in the background, but only
 * while the order list visibility policy says the list should show. The work runs in the app
 * scope, so handle returns before the refresh finishes.
 */
package app.websocket.handlers

import app.driver.orders.RefreshRequestedOrders
import app.main.OrderListVisibilityPolicy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.priravik.remote.dto.websocket.WebSocketMessage

/**
 * Holds no state of its own; each message starts a separate coroutine.
 */
internal class InvalidateOrdersHandler(
    private val appScope: CoroutineScope,
    private val invalidateOrdersRecommendation: RefreshRequestedOrders,
    private val isInLine: OrderListVisibilityPolicy
) : MessageHandler {

    override fun handle(message: WebSocketMessage) {
        // Other event names are ignored.
        if (message.event == "get") {
            val exceptionHandler = CoroutineExceptionHandler { _, _ ->
                // The failure is swallowed; the launched coroutine does nothing
                appScope.launch(Dispatchers.Default) {
                }
            }
            // The exception handler is added to the context so failures from shouldShow or refresh
            // reach it instead of the scope's default handling.
            appScope.launch(exceptionHandler + Dispatchers.Default) {
                // The policy is checked inside the coroutine, at run time, not when the message
                // arrived.
                if (isInLine.shouldShow()) {
                    invalidateOrdersRecommendation.refresh()
                }
            }
        }
    }

    companion object
}
