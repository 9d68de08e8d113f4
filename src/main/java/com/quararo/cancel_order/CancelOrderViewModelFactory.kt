/*
 * Implements the assisted Factory by forwarding all five arguments unchanged to
 * CancelOrderFactory.createPresenter. The companion wraps one such adapter in a Dagger
 * InstanceFactory, so every get returns that same instance.
 */
package com.quararo.cancel_order

import app.driver.model.OrderTab
import cancelorder.CancelOrderFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class CancelOrderViewModelFactory(private val delegateFactory: CancelOrderFactory) :
    CancelOrderViewModel.Factory {

    override fun create(
        orderId: Long,
        orderNumber: String?,
        source: OrderTab?,
        fromPush: Boolean,
        isNextOrder: Boolean,
    ): CancelOrderViewModel {
        return delegateFactory.createPresenter(orderId, orderNumber, source, fromPush, isNextOrder)
    }

    companion object {

        /**
         * Each call builds a new adapter around the given delegate.
         */
        @JvmStatic
        fun create(delegateFactory: CancelOrderFactory): Provider<CancelOrderViewModelFactory> {
            // This wraps one factory instance in a `Provider` for use with the Dagger setup.
            return InstanceFactory.create(CancelOrderViewModelFactory(delegateFactory))
        }
    }
}
