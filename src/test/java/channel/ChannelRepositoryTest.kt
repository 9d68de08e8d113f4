/*
 * Feeds ChannelRepository a fake ChannelApi that returns fixed responses, and checks the type each
 * channel is given from its key and fields.
 */
package channel

import app.model.Link
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelRepositoryTest {

    /**
     * Each call builds a repository whose API returns the given responses in order.
     */
    private fun repository(vararg responses: ChannelResponse) = ChannelRepository(
        ChannelRemoteSource(object : ChannelApi {
            override suspend fun getChannels() = responses.toList()
        })
    )

    @Test
    fun channelsAreTypedByTheirKey() = runBlocking {
        val channels = repository(
            ChannelResponse("3", "Surveys", null, null, null, 2),
            ChannelResponse("https://example.org/news", "News", "sub", null, null, null),
            ChannelResponse("7", "Dispatcher", null, 20, 1, 5),
        ).fetchChannels()

        // A numeric key with no chat fields becomes a Survey, and the last response field 2 is
        // carried into the channel.
        assertEquals(Channel("3", "Surveys", null, 2, Channel.ChannelType.Survey), channels[0])
        assertEquals(
            Channel("https://example.org/news", "News", "sub", 0,
                Channel.ChannelType.Other(Link("https://example.org/news"))),
            channels[1]
        )
        // The fourth field 20 goes into the chat, and a flag of 1 allows sending the location.
        assertEquals(Channel.ChannelType.Chat(20, allowSendLocation = true), channels[2].type)
    }

    @Test
    fun onlyAnAllowFlagOfOneLetsAChatSendTheLocation() = runBlocking {
        // Flags 0 and 2 both give false, and the null fourth field stays null, even for a URL key.
        val types = repository(
            ChannelResponse("1", "a", null, null, 0, null),
            ChannelResponse("ftp://host", "b", null, null, 2, null),
        ).fetchChannels().map { it.type }

        assertEquals(
            listOf(Channel.ChannelType.Chat(null, false), Channel.ChannelType.Chat(null, false)),
            types
        )
    }
}
