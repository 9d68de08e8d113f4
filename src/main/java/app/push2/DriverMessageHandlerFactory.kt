/*
 * Adapts the three-argument create of PushMessageHandler.PushMessageHandlerFactory onto
 * MessageHandlerFactory.createHandler and passes the arguments through in the same order. Nothing
 * is cached here: each call returns whatever the delegate builds, which in MessageHandlerFactory
 * is a new PushMessageHandler.
 */
package app.push2

import com.priravik.driver.service.DriverService
import dagger.internal.Provider
import dagger.internal.InstanceFactory

/**
 * Implements [PushMessageHandler.PushMessageHandlerFactory] by delegating to [MessageHandlerFactory]
 */
class DriverMessageHandlerFactory(
    private val delegateFactory: MessageHandlerFactory,
) : PushMessageHandler.PushMessageHandlerFactory {

    override fun create(
        driverService: DriverService,
        orderActionsController: OrderPushHandler,
        showTypeController: PushNotifier,
    ): PushMessageHandler {
        return delegateFactory.createHandler(
            driverService,
            orderActionsController,
            showTypeController
        )
    }

    companion object Creator {
        @JvmStatic
        fun create(
            delegateFactory: MessageHandlerFactory,
        ): Provider<PushMessageHandler.PushMessageHandlerFactory> {
            // InstanceFactory returns this one adapter from every get(), so every consumer of the
            // provider shares it and its single delegate.
            return InstanceFactory.create(
                DriverMessageHandlerFactory(
                    delegateFactory,
                )
            )
        }
    }
}
