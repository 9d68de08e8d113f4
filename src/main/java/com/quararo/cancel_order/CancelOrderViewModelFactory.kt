package com.quararo.cancel_order

import app.driver.model.OrderTab
import cancelorder.CancelOrderFactory
import di.DaggerFactories
import di.Provider2

/**
 * This adapts the assisted factory interface to `CancelOrderFactory`, which builds the view model.
 */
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

        @JvmStatic
        fun create(delegateFactory: CancelOrderFactory): Provider2<CancelOrderViewModelFactory> {
            // This wraps one factory instance in a `Provider2` for use with the Dagger setup.
            return DaggerFactories.create(CancelOrderViewModelFactory(delegateFactory))
        }
    }
}
