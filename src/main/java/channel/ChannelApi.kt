/*
 * Declares the Retrofit GET call that returns the raw channel list.
 */
package channel

interface ChannelApi {

    @retrofit2.http.GET("GetChatChannels")
    suspend fun getChannels(): List<ChannelResponse>
}
