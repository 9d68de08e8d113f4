/*
 * Supplies ChannelApi instances to Dagger: get takes a Retrofit from the provider and passes it
 * through ChatApiModule, and provideChatApi checks the result.
 */
package com.quararo.chat_list

import channel.ChannelApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class ChatApiProviderFactory(private val retrofit: Provider<Retrofit>) :
    Factory<ChannelApi> {

    override fun get(): ChannelApi {
        return provideChatApi(retrofit.get())
    }

    companion object {
        @JvmStatic
        fun create(retrofit: Provider<Retrofit>): ChatApiProviderFactory =
            ChatApiProviderFactory(retrofit)

        /**
         * Throws with this message if the module returns null instead of an API.
         */
        fun provideChatApi(retrofit: Retrofit): ChannelApi =
            Preconditions.checkNotNull(
                ChatApiModule.createChatApi(retrofit),
                "Cannot return null from a non-@Nullable @Provides method"
            )
    }
}
