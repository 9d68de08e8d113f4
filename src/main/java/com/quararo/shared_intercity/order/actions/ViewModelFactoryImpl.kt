/*
 * Adapts IntercityOrderViewModelFactory to OrderActionsViewModel.ViewModelFactory by forwarding
 * create to createViewModel. A static method also wraps one adapter in a Provider.
 */
package com.quararo.shared_intercity.order.actions

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import order.factory.IntercityOrderViewModelFactory

class ViewModelFactoryImpl(
    private val delegateFactory: IntercityOrderViewModelFactory
) : OrderActionsViewModel.ViewModelFactory {

    companion object {

        @JvmStatic
        fun provideViewModelFactory(
            delegateFactory: IntercityOrderViewModelFactory
        ): Provider<OrderActionsViewModel.ViewModelFactory> {
            // InstanceFactory holds a fixed instance, so each get on this Provider returns the
            // same adapter.
            return InstanceFactory.create<OrderActionsViewModel.ViewModelFactory>(
                ViewModelFactoryImpl(delegateFactory)
            )
        }
    }

    override fun create(savedStateHandle: SavedStateHandle): OrderActionsViewModel {
        return delegateFactory.createViewModel(savedStateHandle)
    }
}
