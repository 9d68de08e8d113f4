/*
 * Supplies OrderCompletionViewModel instances by forwarding orderId and confirmRequired to the
 * wrapped DelegateFactory. The companion wraps one such factory in a Dagger InstanceFactory, so it
 * can be handed out as a Provider.
 */
package com.quararo.complete_order

import app.di.internal.DelegateFactory
import dagger.internal.InstanceFactory
import javax.inject.Provider

class OrderCompletionFactory(private val factory: DelegateFactory) : OrderCompletionViewModel.Factory {

    companion object {
        @JvmStatic
        fun create(factory: DelegateFactory): Provider<OrderCompletionViewModel.Factory> =
            InstanceFactory.create(OrderCompletionFactory(factory))
    }

    // region [Factory]

    override fun create(orderId: Long, confirmRequired: Boolean): OrderCompletionViewModel {
        return factory.create(orderId, confirmRequired)
    }

    // endregion
}
