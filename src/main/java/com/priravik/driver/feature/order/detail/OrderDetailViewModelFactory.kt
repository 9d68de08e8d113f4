/*
 * Adapts a delegate to the OrderDetailViewModel.Factory interface used by the activity: create
 * forwards the SavedStateHandle to the delegate's createViewModel unchanged. The companion puts a
 * single adapter inside a Dagger provider, so every lookup returns that one instance.
 */
package com.priravik.driver.feature.order.detail

import androidx.lifecycle.SavedStateHandle
import app.order.detail.OrderDetailViewModelFactoryProvider as OrderDetailViewModelFactoryDelegate
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class OrderDetailViewModelFactory constructor(

    private val delegateFactory: OrderDetailViewModelFactoryDelegate

) : OrderDetailViewModel.Factory {

    /**
     * No state is kept between calls; each result comes straight from the delegate.
     */
    override fun create(stateHandle: SavedStateHandle): OrderDetailViewModel {
        return delegateFactory.createViewModel(stateHandle)
    }

    companion object {
        // Wraps a new factory around the delegate in a provider for the dependency graph
        @JvmStatic
        fun create(delegateFactory: OrderDetailViewModelFactoryDelegate): Provider<OrderDetailViewModel.Factory> {
            val provider: Provider<OrderDetailViewModel.Factory> = InstanceFactory.create(OrderDetailViewModelFactory(delegateFactory))
            return provider
        }
    }
}
