/*
 * Passes channel fetches straight through to the remote source unchanged.
 */
package channel

class ChannelRepository(private val remoteRepository: ChannelRemoteSource) {

    suspend fun fetchChannels(): List<Channel> {
        return remoteRepository.fetchChannels()
    }
}
