/*
 * Dagger factory for WebSocketConnector. get() reads the five providers, casts each value to the
 * type the connector's constructor expects and passes them to createController. create builds the
 * factory itself from the raw providers.
 */
package app.websocket

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import app.driver.orders.RefreshRequestedOrders
import app.main.OrderListVisibilityPolicy
import app.lanlanor.PushEvents
import javax.inject.Provider

class WebSocketControllerProvider(
    private val appScope: Provider<*>,
    private val context: Provider<*>,
    private val appEvent: Provider<*>,
    private val invalidateOrdersRecommendation: Provider<*>,
    private val isInLine: Provider<*>
) : dagger.internal.Factory<WebSocketConnector> {
    override fun get(): WebSocketConnector {
        // Each cast throws ClassCastException if a provider returns a value of another type; the
        // provider order has to match the constructor's parameter order.
        val scope = appScope.get() as CoroutineScope
        val context = context.get() as Context
        val events = appEvent.get() as PushEvents
        val invalidateOrders = invalidateOrdersRecommendation.get() as RefreshRequestedOrders
        val inLine = isInLine.get() as OrderListVisibilityPolicy
        // Each call builds a new connector, so any sharing depends on how this factory is scoped.
        return Factory.createController(scope, context, events, invalidateOrders, inLine)
    }

    companion object Factory {
        @JvmStatic
        fun create(
            appScope: Provider<*>,
            context: Provider<*>,
            appEvent: Provider<*>,
            invalidateOrdersRecommendation: Provider<*>,
            isInLine: Provider<*>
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
