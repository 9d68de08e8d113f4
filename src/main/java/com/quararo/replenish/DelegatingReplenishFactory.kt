/*
 * Adapts the delegate ReplenishViewModelFactory to ReplenishViewModel's factory interface and
 * wraps one adapter in a dagger Provider for the graph.
 */
package com.quararo.replenish

import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.replenish.ReplenishViewModelFactory

/** [ReplenishViewModel.ReplenishViewModelFactory] that hands creation to the generated delegate factory. */
internal class DelegatingReplenishFactory(private val delegateFactory: ReplenishViewModelFactory) : ReplenishViewModel.ReplenishViewModelFactory {
    /**
     * Passes the organizationId through unchanged and returns the delegate's view model.
     */
    override fun create(organizationId: Long): ReplenishViewModel {
        return delegateFactory.createViewModel(organizationId)
    }
    companion object {
        /**
         * InstanceFactory returns this same adapter from every get().
         */
        @JvmStatic
        fun createFactory(delegateFactory: ReplenishViewModelFactory): Provider<DelegatingReplenishFactory> {
            return InstanceFactory.create(DelegatingReplenishFactory(delegateFactory))
        }
    }
}
