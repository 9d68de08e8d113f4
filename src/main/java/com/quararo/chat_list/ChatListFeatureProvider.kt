package com.quararo.chat_list

import map.MapDependencies as ChatListFeatureDeps
import gh.c_2
import gh.d_2
import javax.inject.Provider
import dagger.Lazy

class ChatListFeatureProvider(
    private val depsProvider: Provider<ChatListFeatureDeps>,
) : d_2<ChatListFeature> {
    /**
     * Builds a new ChatListFeature on every call. The held provider is first passed through c_2.a
     * to get the type newInstance takes.
     */
    override fun get() = newInstance(c_2.a(depsProvider))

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
