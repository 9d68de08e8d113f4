/*
 * Adapts an OrganizationViewModelProvider to OrganizationServicesViewModel.ViewModelFactory,
 * passing the SavedStateHandle straight through. The companion wraps one adapter in a Dagger
 * InstanceFactory, so the injector hands out that same instance.
 */
package com.quararo.services

import app.injection3.OrganizationViewModelProvider
import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class PriorityOrganizationsViewModelFactory(
    private val delegateFactory: OrganizationViewModelProvider
) : OrganizationServicesViewModel.ViewModelFactory {

    /**
     * Holds no state of its own and returns whatever the provider builds for this handle.
     */
    override fun create(stateHandle: SavedStateHandle): OrganizationServicesViewModel {
        return delegateFactory.createViewModel(stateHandle)
    }

    companion object {
        @JvmStatic
        fun create(delegateFactory: OrganizationViewModelProvider): Provider<OrganizationServicesViewModel.ViewModelFactory> {
            return InstanceFactory.create(PriorityOrganizationsViewModelFactory(delegateFactory))
        }
    }
}
