/*
 * Adapts MoneyTransferToClientFactory to the view model's ViewModelFactory interface by passing
 * each create call to createFeature with the same order ID. createFactory wraps one adapter
 * instance in a Dagger InstanceFactory, so the returned Provider hands out that same object every
 * time.
 */
package com.quararo.money_transfer_to_client

import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.notifications3.MoneyTransferToClientFactory

class MoneyTransferToClientViewModelFactory(
    private val delegateFactory: MoneyTransferToClientFactory
) : MoneyTransferToClientViewModel.ViewModelFactory {
    override fun create(orderId: Long): MoneyTransferToClientViewModel {
        return delegateFactory.createFeature(orderId)
    }

    companion object {
        @JvmStatic
        fun createFactory(delegateFactory: MoneyTransferToClientFactory): Provider<MoneyTransferToClientViewModel.ViewModelFactory> {
            return InstanceFactory.create(MoneyTransferToClientViewModelFactory(delegateFactory))
        }
    }
}
