/*
 * Implements the view model's assisted factory by forwarding each create call to a delegate
 * factory, and exposes a Dagger Provider that hands out a single such factory built around the
 * given delegate.
 */
package com.quararo.feedback.create

import androidx.lifecycle.SavedStateHandle
import app.feedback.factory.FeedbackViewModelFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class CreateFeedbackViewModelFactory(
    private val delegateFactory: FeedbackViewModelFactory
) : CreateFeedbackViewModel.AssistedFactory {
    override fun create(stateHandle: SavedStateHandle): CreateFeedbackViewModel =
        delegateFactory.createViewModel(stateHandle)

    companion object {
        @JvmStatic
        fun createFactoryProvider(
            delegateFactory: FeedbackViewModelFactory
        ): Provider<CreateFeedbackViewModel.AssistedFactory> =
            InstanceFactory.create<CreateFeedbackViewModel.AssistedFactory>(
                CreateFeedbackViewModelFactory(delegateFactory)
            )
    }
}
