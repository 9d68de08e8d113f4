package app.websocket

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import app.driver.orders.RefreshRequestedOrders
import app.main.OrderListVisibilityPolicy
import app.lanlanor.PushEvents
import gh.d_2

/**
 * Holds providers and resolves them only in get(), so every get() builds a new WebSocketConnector
 * from the current values.
 */
class WebSocketControllerProvider(
    private val appScope: Ti.a_2<*>,
    private val context: Ti.a_2<*>,
    private val appEvent: Ti.a_2<*>,
    private val invalidateOrdersRecommendation: Ti.a_2<*>,
    private val isInLine: Ti.a_2<*>
) : d_2<WebSocketConnector> {
    override fun get(): WebSocketConnector {
        // Each cast throws ClassCastException if a provider returns a different type. The
        // providers are called in constructor order.
        val scope = appScope.get() as CoroutineScope
        val context = context.get() as Context
        val events = appEvent.get() as PushEvents
        val invalidateOrders = invalidateOrdersRecommendation.get() as RefreshRequestedOrders
        val inLine = isInLine.get() as OrderListVisibilityPolicy
        return Factory.createController(scope, context, events, invalidateOrders, inLine)
    }

    companion object Factory {
        @JvmStatic
        fun create(
            appScope: Ti.a_2<*>,
            context: Ti.a_2<*>,
            appEvent: Ti.a_2<*>,
            invalidateOrdersRecommendation: Ti.a_2<*>,
            isInLine: Ti.a_2<*>
        ): WebSocketControllerProvider {
            return WebSocketControllerProvider(appScope, context, appEvent, invalidateOrdersRecommendation, isInLine)
        }

        fun createController(
            appScope: CoroutineScope,
            context: Context,
            appEvent: PushEvents,
            invalidateOrdersRecommendation: RefreshRequestedOrders,
            isInLine: OrderListVisibilityPolicy
        ): WebSocketConnector {
            return WebSocketConnector(
                appScope,
                context,
                appEvent,
                invalidateOrdersRecommendation,
                isInLine
            )
        }
    }
}
