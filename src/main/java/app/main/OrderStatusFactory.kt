/*
 * Dagger factory that builds MessageHandler objects from three providers. get() pulls the
 * PelteDor, DriverStatusRepository and OrderInfoStore instances and passes them by name through
 * createController, while create only wraps the providers.
 */
package app.main

import air.DriverStatusRepository
import air.OrderInfoStore
import dagger.internal.Factory
import app.main.HideOrderListFlag as PelteDor
import app.main.OrderListVisibilityPolicy as MessageHandler

class OrderStatusFactory (
    private val featureFlag: javax.inject.Provider<PelteDor>,
    private val statusRepository: javax.inject.Provider<DriverStatusRepository>,
    private val currentOrderRepository: javax.inject.Provider<OrderInfoStore>
) : Factory<MessageHandler> {

    /**
     * Each call obtains all three dependencies and returns a fresh MessageHandler; no instance is
     * kept between calls.
     */
    override fun get(): MessageHandler {
        return createController(
            featureFlag = this.featureFlag.get(),
            statusRepository = this.statusRepository.get(),
            currentOrderRepository = this.currentOrderRepository.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            featureFlag: javax.inject.Provider<PelteDor>,
            statusRepository: javax.inject.Provider<DriverStatusRepository>,
            currentOrderRepository: javax.inject.Provider<OrderInfoStore>
        ): OrderStatusFactory {
            return OrderStatusFactory(
                featureFlag = featureFlag,
                statusRepository = statusRepository,
                currentOrderRepository = currentOrderRepository
            )
        }

        /**
         * This path builds a MessageHandler straight from ready instances. get() relies on it too,
         * so any change here affects both ways of construction.
         */
        fun createController(
            featureFlag: PelteDor,
            statusRepository: DriverStatusRepository,
            currentOrderRepository: OrderInfoStore
        ): MessageHandler {
            return MessageHandler(
                featureFlag = featureFlag,
                statusRepository = statusRepository,
                currentOrderRepository = currentOrderRepository
            )
        }
    }
}
