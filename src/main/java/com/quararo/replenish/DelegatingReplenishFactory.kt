package com.quararo.replenish

import dagger.internal.InstanceFactory
import dagger.internal.Provider
import replenish.ReplenishViewModelFactory

/** [ReplenishViewModel.Factory] that hands creation to the generated delegate factory. */
class DelegatingReplenishFactory(private val delegateFactory: ReplenishViewModelFactory) : ReplenishViewModel.Factory {
    override fun create(id: Long): ReplenishViewModel {
        return delegateFactory.createViewModel(id)
    }
    companion object {
        /**
         * The provider always returns this single wrapper instance, while each create call still
         * reaches the delegate.
         */
        @JvmStatic
        fun createFactory(delegateFactory: ReplenishViewModelFactory): Provider<DelegatingReplenishFactory> {
            return InstanceFactory.create(DelegatingReplenishFactory(delegateFactory))
        }
    }
}
