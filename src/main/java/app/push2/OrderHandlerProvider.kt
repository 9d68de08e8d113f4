package app.push2

import com.priravik.driver.service.DriverService
import gh.InstanceFactory
import gh.Provider

/**
 * Adapts OrderHandlerFactory to OrderActionsController.Factory. Each create call builds a new
 * handler for the given DriverService.
 */
class OrderHandlerProvider(
    private val delegateFactory: OrderHandlerFactory
) : OrderActionsController.Factory {

    override fun create(driverService: DriverService): OrderActionsController {
        return delegateFactory.createHandler(driverService)
    }

    companion object {

        @JvmStatic
        fun createProvider(
            delegateFactory: OrderHandlerFactory
        ): Provider<OrderActionsController.Factory> {

            // Wraps one adapter instance. Handlers are still built per create call, not here.
            return InstanceFactory.create<OrderActionsController.Factory>(
                OrderHandlerProvider(
                    delegateFactory = delegateFactory
                )
            )
        }
    }
}
