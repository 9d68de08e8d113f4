/*
 * Adapts an order-scoped view model factory to PickNavigatorViewModel's assisted factory
 * interface. create passes the SavedStateHandle to the delegate's createViewModel, and provide
 * wraps one adapter in a Dagger provider.
 */
package com.quararo.navigator

import androidx.lifecycle.SavedStateHandle
import app.order.factory.OrderViewModelFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class PickNavigatorViewModelFactory(
    private val delegateFactory: OrderViewModelFactory
) : PickNavigatorViewModel.PickNavigatorViewModelAssistedFactory {
    override fun create(handle: SavedStateHandle): PickNavigatorViewModel {
        // The delegate builds the instance from the same handle; this adapter adds no logic of its
        // own.
        return delegateFactory.createViewModel(handle)
    }

    companion object {
        @JvmStatic
        fun provide(orderViewModelFactory : OrderViewModelFactory) : Provider<PickNavigatorViewModel.PickNavigatorViewModelAssistedFactory> {
            // InstanceFactory returns this single adapter on every get, so all injections share
            // it.
            return InstanceFactory.create(PickNavigatorViewModelFactory(orderViewModelFactory))
        }
    }
}
