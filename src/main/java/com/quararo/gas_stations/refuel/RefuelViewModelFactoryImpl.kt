/*
 * Adapts a RefuelFactory to RefuelViewModel.RefuelViewModelFactory by forwarding each create call
 * with its SavedStateHandle. The static create wraps one adapter in a Dagger InstanceFactory, so
 * every get on that provider returns the same instance.
 */
package com.quararo.gas_stations.refuel

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.refuel.RefuelFactory

internal class RefuelViewModelFactoryImpl(
    private val delegateFactory: RefuelFactory
) : RefuelViewModel.RefuelViewModelFactory {

    override fun create(
        stateHandle: SavedStateHandle
    ): RefuelViewModel {
        return delegateFactory.createViewModel(stateHandle)
    }

    companion object {
        @JvmStatic
        fun create(
            delegateFactory: RefuelFactory
        ): Provider<RefuelViewModel.RefuelViewModelFactory> {
            return InstanceFactory.create(RefuelViewModelFactoryImpl(delegateFactory))
        }
    }
}
