/*
 * Fulfils ActivateViewModel.AssistedFactory by passing each SavedStateHandle on to
 * DriverActivateViewModelFactory. The companion wraps one adapter in a Dagger InstanceFactory, so
 * every request to that Provider returns the same instance.
 */
package com.quararo.calsavo.activatebase

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import calsavo.viewmodel.DriverActivateViewModelFactory

class ActivateViewModelAssistedFactory(
    private val delegateFactory: DriverActivateViewModelFactory
) : ActivateViewModel.AssistedFactory {

    override fun create(stateHandle: SavedStateHandle): ActivateViewModel {
        return delegateFactory.createDriverActivateViewModel(stateHandle)
    }

    companion object {
        @JvmStatic
        fun create(delegateFactory: DriverActivateViewModelFactory): Provider<ActivateViewModel.AssistedFactory> {
            return InstanceFactory.create(ActivateViewModelAssistedFactory(delegateFactory))
        }
    }
}
