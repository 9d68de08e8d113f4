/*
 * Adapts a delegate to the OrderDetailViewModel2.OrderDetailViewModelFactory interface: create
 * passes the SavedStateHandle straight to the delegate's createViewModel and returns what it gives
 * back. The companion wraps one such adapter in a Dagger provider, so every get on that provider
 * returns the same adapter instance.
 */
package com.priravik.driver.feature.order.detail

import app.order.detail.OrderDetailFactory as OrderDetailViewModelFactoryProvider2
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import androidx.lifecycle.SavedStateHandle

class OrderDetailMapViewModelFactory constructor(

    private val delegateFactory: OrderDetailViewModelFactoryProvider2

) : OrderDetailViewModel2.OrderDetailViewModelFactory {

    /**
     * Nothing is cached here, so whether each call gives a new view model depends only on the
     * delegate.
     */
    override fun create(stateHandle: SavedStateHandle): OrderDetailViewModel2 {
        return delegateFactory.createViewModel(stateHandle)
    }

    companion object {
        // Wraps a new factory around the delegate in a provider for the dependency graph
        @JvmStatic
        fun create(delegateFactory: OrderDetailViewModelFactoryProvider2): Provider<OrderDetailViewModel2.OrderDetailViewModelFactory> {
            val provider: Provider<OrderDetailViewModel2.OrderDetailViewModelFactory> =
                InstanceFactory.create(OrderDetailMapViewModelFactory(delegateFactory))
            return provider
        }
    }
}
