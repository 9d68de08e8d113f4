package app.push2

import com.priravik.driver.service.DriverService

/**
 * Implements [MessageHandler.Factory] by delegating to [MessageHandlerFactory]
 */
class DriverMessageHandlerFactory(
    private val delegateFactory: MessageHandlerFactory,
) : MessageHandler.Factory {

    /**
     * Forwards the three arguments unchanged, so every call builds a new MessageHandler with
     * freshly resolved dependencies.
     */
    override fun create(
        driverService: DriverService,
        orderActionsController: OrderActionsController,
        showTypeController: ShowTypeController,
    ): MessageHandler {
        return delegateFactory.createHandler(
            driverService,
            orderActionsController,
            showTypeController
        )
    }

    companion object Creator {
        /**
         * Builds one DriverMessageHandlerFactory around the given delegate on each call.
         */
        @JvmStatic
        fun create(
            delegateFactory: MessageHandlerFactory,
        ): gh.g_2<MessageHandler.Factory> {
            return gh.e_2.a(
                DriverMessageHandlerFactory(
                    delegateFactory,
                )
            )
        }
    }
}
