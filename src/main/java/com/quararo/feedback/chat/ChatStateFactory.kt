/*
 * Adapts a PresetFactory to the FeedbackChatViewModel.Factory interface. create passes the
 * SavedStateHandle unchanged to the delegate, and the companion wraps one adapter in a Provider
 * that hands back that same instance.
 */
package com.quararo.feedback.chat

import androidx.lifecycle.SavedStateHandle
import factory.PresetFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class ChatStateFactory(
    private val delegate: PresetFactory,
) : FeedbackChatViewModel.Factory {
    override fun create(savedStateHandle: SavedStateHandle): FeedbackChatViewModel {
        return delegate.create(savedStateHandle)
    }

    companion object {
        // Wraps a factory around the given delegate in an instance provider.
        @JvmStatic
        fun create(delegateFactory: PresetFactory): Provider<FeedbackChatViewModel.Factory> {
            return InstanceFactory.create(ChatStateFactory(delegateFactory))
        }
    }
}
