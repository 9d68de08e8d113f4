/*
 * Implements the assisted ViewModelFactory by handing each SavedStateHandle to a
 * TypesViewModelFactory. The companion wraps one such instance in a Dagger InstanceFactory, so
 * every Provider.get returns that same object.
 */
package com.quararo.feedback.types

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.feedback.TypesViewModelFactory

class FeedbackTypesViewModelFactoryImpl(
    private val delegateFactory: TypesViewModelFactory
) : FeedbackTypesViewModel.ViewModelFactory {

    override fun create(stateHandle: SavedStateHandle): FeedbackTypesViewModel {
        return delegateFactory.createViewModel(stateHandle)
    }

    companion object {
        @JvmStatic
        fun create(delegateFactory: TypesViewModelFactory): Provider<FeedbackTypesViewModel.ViewModelFactory> {
            return InstanceFactory.create(FeedbackTypesViewModelFactoryImpl(delegateFactory))
        }
    }
}
