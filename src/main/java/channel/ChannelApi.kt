package channel

interface ChannelApi {

    /**
     * Returns every chat channel in one request; no paging parameters are sent.
     */
    @http.Get("GetChatChannels")
    suspend fun getChannels(): List<ChannelResponse>
}
