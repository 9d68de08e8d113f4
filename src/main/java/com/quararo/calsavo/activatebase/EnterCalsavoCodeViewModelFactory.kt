/*
 * Lets injection supply an EnterCalsavoCodeViewModel.ViewModelFactory backed by the delegate
 * factory. createFactory returns it as a Provider.
 */
package com.quararo.calsavo.activatebase

import androidx.lifecycle.SavedStateHandle
import calsavo.viewmodel.ActivateCalsavoViewModelFactory as EnterCalsavoCodeDelegateFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

/**
 * Adapts EnterCalsavoCodeDelegateFactory to ViewModelFactory. The delegate builds the view model
 * from the given SavedStateHandle.
 */
class EnterCalsavoCodeViewModelFactory(private val delegateFactory: EnterCalsavoCodeDelegateFactory) : EnterCalsavoCodeViewModel.ViewModelFactory {
    override fun create(stateHandle: SavedStateHandle): EnterCalsavoCodeViewModel {
        // The handle is passed through unchanged, and the delegate's result is returned as is.
        return delegateFactory.createActivateViewModel(
            stateHandle
        )
    }

    companion object FactoryCompanion {
        @JvmStatic
        fun createFactory(delegateFactory: EnterCalsavoCodeDelegateFactory): Provider<EnterCalsavoCodeViewModel.ViewModelFactory> {
            // InstanceFactory wraps this single instance, so every get on the returned Provider
            // yields the same factory object.
            return InstanceFactory.create(
                EnterCalsavoCodeViewModelFactory(
                    delegateFactory
                )
            )
        }
    }
}
