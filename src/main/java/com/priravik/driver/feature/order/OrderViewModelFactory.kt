/*
 * Adapts the injected delegate factory to OrderCallViewModel.ViewModelFactory, so callers building
 * the view model from a SavedStateHandle go through the delegate.
 */
package com.priravik.driver.feature.order

import androidx.lifecycle.SavedStateHandle
import app.calls.OrderViewModelFactory as OrderCallViewModelDelegateFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

internal class OrderViewModelFactory(
    private val delegateFactory: OrderCallViewModelDelegateFactory,
) : OrderCallViewModel.ViewModelFactory {

    companion object {

        @JvmStatic
        fun createOrderViewModelFactory(
            delegateFactory: OrderCallViewModelDelegateFactory,
        ): Provider<OrderCallViewModel.ViewModelFactory> {
            // InstanceFactory wraps this one adapter, so every get on the provider returns the
            // same instance.
            return InstanceFactory.create(OrderViewModelFactory(delegateFactory))
        }
    }

    override fun create(stateHandle: SavedStateHandle): OrderCallViewModel {
        // The delegate builds the view model; this adapter keeps no state.
        return delegateFactory.createViewModel(stateHandle)
    }
}
