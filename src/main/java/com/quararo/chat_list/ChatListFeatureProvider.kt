package com.quararo.chat_list

import map.MapDependencies as ChatListFeatureDeps
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import dagger.Lazy

class ChatListFeatureProvider(
    private val depsProvider: Provider<ChatListFeatureDeps>,
) : Factory<ChatListFeature> {
    /**
     * Builds a new ChatListFeature on every call. The held provider is first passed through DoubleCheck.lazy
     * to get the type newInstance takes.
     */
    override fun get() = newInstance(DoubleCheck.lazy(depsProvider))

    companion object {
        @JvmStatic
        fun create(depsProvider: Provider<ChatListFeatureDeps>): ChatListFeatureProvider {
            return ChatListFeatureProvider(depsProvider)
        }

        fun newInstance(depsProvider: Lazy<ChatListFeatureDeps>): ChatListFeature {
            return ChatListFeature(depsProvider)
        }
    }
}
