/*
 * Fetches channel responses from the api and converts each into a Channel.
 */
package channel

class ChannelRemoteSource(private val api: ChannelApi) {

    suspend fun fetchChannels(): List<Channel> {
        return api.getChannels()
                .map { it.toChannel() }
    }
}
