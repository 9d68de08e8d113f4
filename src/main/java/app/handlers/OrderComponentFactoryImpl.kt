/*
 * Adapts OrderComponentDependencies to OrderSyncController.Factory: create passes the caller's
 * scope straight through, and provide wraps one adapter in a provider.
 */
package app.handlers

import kotlinx.coroutines.CoroutineScope
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class OrderComponentFactoryImpl(
    /**
     * Надо просто делегировать создание нужному компоненту
     */
    private val delegateFactory: OrderComponentDependencies
): OrderSyncController.Factory {
    override fun create(coroutineScope: CoroutineScope): OrderSyncController {
        return delegateFactory.createComponent(coroutineScope)
    }

    companion object {
        /**
         * InstanceFactory returns the same adapter object on every get.
         */
        @JvmStatic
        fun provide(delegateFactory: OrderComponentDependencies): Provider<OrderSyncController.Factory> =
            InstanceFactory.create(OrderComponentFactoryImpl(delegateFactory))
    }
}
