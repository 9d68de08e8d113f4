/*
 * Exposes an injected delegate factory as an AssignedOrderController.Factory, so callers can build
 * a controller from a coroutine scope and an order. The companion wraps one adapter in a Dagger
 * provider.
 */
package com.priravik.driver.feature.order.assign

import com.priravik.remote.dto.order.OrderFullInfo
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Adapts the delegate factory to AssignedOrderController.Factory by
 * forwarding every create call to createController.
 */
class AssignedOrderControllerFactory(
    private val delegateFactory: app.order.assign.AssignedOrderControllerFactory,
): AssignedOrderController.Factory {

    override fun create(scope: CoroutineScope, orderInfo: OrderFullInfo): AssignedOrderController
            = delegateFactory.createController(scope, orderInfo)

    companion object {
        @JvmStatic
        fun provideFactory(delegateFactory: app.order.assign.AssignedOrderControllerFactory): Provider<AssignedOrderController.Factory> {
            // InstanceFactory keeps the single adapter built here, and every get on the provider
            // returns that same instance.
            return InstanceFactory.create(AssignedOrderControllerFactory(delegateFactory))
        }
    }
}
