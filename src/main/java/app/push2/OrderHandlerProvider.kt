/*
 * Exposes OrderHandlerFactory as the OrderPushHandler.Factory interface through a Dagger Provider.
 */
package app.push2

import com.priravik.driver.service.DriverService
import dagger.internal.InstanceFactory
import dagger.internal.Provider

/**
 * Adapts OrderHandlerFactory to OrderPushHandler.Factory. Each create call builds a new
 * handler for the given DriverService.
 */
class OrderHandlerProvider(
    private val delegateFactory: OrderHandlerFactory
) : OrderPushHandler.Factory {

    /**
     * Delegates to OrderHandlerFactory.createHandler, which resolves the dependencies at this
     * call.
     */
    override fun create(driverService: DriverService): OrderPushHandler {
        return delegateFactory.createHandler(driverService)
    }

    companion object {

        @JvmStatic
        fun createProvider(
            delegateFactory: OrderHandlerFactory
        ): Provider<OrderPushHandler.Factory> {

            // InstanceFactory holds one adapter, so every get returns that same instance.
            return InstanceFactory.create<OrderPushHandler.Factory>(
                OrderHandlerProvider(
                    delegateFactory = delegateFactory
                )
            )
        }
    }
}
