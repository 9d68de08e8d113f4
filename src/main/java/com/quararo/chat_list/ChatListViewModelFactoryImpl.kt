/*
 * Adapts ChatListViewModelFactory to the ChatListViewModel.Factory interface by forwarding create
 * to createViewModel with the same SavedStateHandle.
 */
package com.quararo.chat_list

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider

internal class ChatListViewModelFactoryImpl(
    private val delegateFactory: ChatListViewModelFactory,
) : ChatListViewModel.Factory {
    override fun create(stateHandle: SavedStateHandle) = delegateFactory.createViewModel(stateHandle)

    companion object {
        @JvmStatic
        fun createFactoryProvider(delegateFactory: ChatListViewModelFactory): Provider<ChatListViewModel.Factory> {
            // InstanceFactory returns this one adapter object from every get.
            return InstanceFactory.create(ChatListViewModelFactoryImpl(delegateFactory))
        }
    }
}
