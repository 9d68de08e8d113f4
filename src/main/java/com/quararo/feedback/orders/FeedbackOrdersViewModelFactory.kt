/*
 * Adapts a delegate factory to the FeedbackOrdersViewModel.Factory interface by forwarding create
 * to its createViewModel. It also wraps one such adapter in a Dagger InstanceFactory provider, so
 * that same instance is returned on every request.
 */
package com.quararo.feedback.orders

import androidx.lifecycle.SavedStateHandle
import feedback.factory.FeedbackOrdersViewModelFactory as FeedbackOrdersViewModelDelegateFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

internal class FeedbackOrdersViewModelFactory(
        private val delegateFactory: FeedbackOrdersViewModelDelegateFactory
) : FeedbackOrdersViewModel.Factory {

    override fun create(stateHandle: SavedStateHandle): FeedbackOrdersViewModel {
        return delegateFactory.createViewModel(stateHandle)
    }

    companion object {
        @JvmStatic
        fun createProvider(delegateFactory: FeedbackOrdersViewModelDelegateFactory): Provider<FeedbackOrdersViewModel.Factory> {
            return InstanceFactory.create<FeedbackOrdersViewModel.Factory>(
                FeedbackOrdersViewModelFactory(delegateFactory)
            )
        }
    }
}
