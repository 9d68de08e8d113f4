/*
 * Builds the ChannelApi implementation from the given Retrofit instance.
 */
package com.quararo.chat_list

import channel.ChannelApi
import retrofit2.Retrofit

object ChatApiModule {

    fun createChatApi(retrofit: Retrofit): ChannelApi {
        return retrofit.create(ChannelApi::class.java)
    }
}
