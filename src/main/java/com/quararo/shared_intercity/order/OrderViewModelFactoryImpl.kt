/*
 * Adapts an OnboardingViewModelFactory to SharedOrderViewModel.ViewModelFactory by passing the
 * SavedStateHandle straight through to createViewModel. A static helper wraps a new adapter in a
 * Dagger InstanceFactory provider.
 */
package com.quararo.shared_intercity.order

import androidx.lifecycle.SavedStateHandle
import app.intercity.order.OnboardingViewModelFactory
import dagger.internal.Provider
import dagger.internal.InstanceFactory

class OrderViewModelFactoryImpl(private val delegateFactory: OnboardingViewModelFactory) :
    SharedOrderViewModel.ViewModelFactory {

    override fun create(savedStateHandle: SavedStateHandle): SharedOrderViewModel {
        // The handle is forwarded unchanged; whatever the delegate returns is handed back as is.
        return delegateFactory.createViewModel(savedStateHandle)
    }

    companion object {

        @JvmStatic
        fun create(delegateFactory: OnboardingViewModelFactory): Provider<SharedOrderViewModel.ViewModelFactory> {
            // The provider returns this same adapter instance on every get.
            return InstanceFactory.create(OrderViewModelFactoryImpl(delegateFactory))
        }
    }
}
