/*
 * Exercises ChatRepository over an in-memory message cache and RemoteChatRepository with a
 * hand-written api fake. getChatMessages records each request's params and answers with the next
 * queued batch. Each load therefore needs exactly one batch queued beforehand, or removeFirst
 * throws NoSuchElementException. loadMessageGroups yields a flow whose first value is the cached
 * list and whose second is the list after the server's answer. JUnit creates a new instance per
 * test, so the cache and both queues start empty in each.
 */
package app.provider

import api.remote.AnnouncementChatApi
import app.callsign.CallsignGetter
import app.chat.ChatMessage.MessageGroupPosition
import app.chat.ChatMessage.MessageType
import app.dto.BaseResponse
import com.priravik.remote.dto.ChatMessageResponse
import com.priravik.remote.dto.KeyValueResponse
import com.priravik.remote.dto.SendMessageBody
import com.priravik.remote.dto.announcemtens.AnnouncementDetailsResponse
import com.priravik.remote.dto.announcemtens.AnnouncementListResponse
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ChatRepositoryTest {

    /**
     * The params of each getChatMessages call, in order.
     */
    private val requests = mutableListOf<Map<String, String>>()
    /**
     * Batches the fake returns, one per call, oldest queued first.
     */
    private val batches = ArrayDeque<List<ChatMessageResponse>>()

    private val api = object : AnnouncementChatApi {
        override suspend fun getDriverSurveys(): List<KeyValueResponse> = emptyList()
        override suspend fun getAnnouncements(organizationId: String): AnnouncementListResponse =
            throw UnsupportedOperationException()
        override suspend fun getAnnouncement(organizationId: String, announcementId: Long): AnnouncementDetailsResponse =
            throw UnsupportedOperationException()
        override suspend fun getChatMessages(params: Map<String, String>): List<ChatMessageResponse> {
            requests += params
            // A call with nothing queued throws NoSuchElementException and fails the test.
            return batches.removeFirst()
        }
        // Sending always reports success.
        override suspend fun sendChatMessage(body: SendMessageBody) = BaseResponse(true)
    }

    private val repository = ChatRepository(
        MessageMemoryRepository(),
        RemoteChatRepository(api, object : CallsignGetter {
            override suspend fun getCallsign() = "77"
        })
    )

    @Test
    fun serverMessagesAreTypedShapedAndCachedForTheNextCursor() = runBlocking {
        // The batch lists messages newest first: ids 3, 2, 1, 0.
        batches += listOf(
            ChatMessageResponse(3, message = "on my way", callsign = "77"),
            ChatMessageResponse(2, message = "5 min", callsign = "77"),
            ChatMessageResponse(1, message = "ok", callsign = "77"),
            ChatMessageResponse(0, message = "help", callsign = "12", panicId = "p1"),
        )
        val first = repository.loadMessageGroups("chat-1", null).toList()

        // The first emission is empty because nothing is cached for "chat-1" yet.
        assertEquals(emptyList<Any>(), first[0])
        val messages = first[1]
        // Ids 3, 2 and 1 all come from callsign "77" and form one group. Id 3, listed first, is
        // LastMessageInGroup, 2 is Middle and 1 is First.
        assertEquals(
            listOf(MessageGroupPosition.LastMessageInGroup, MessageGroupPosition.MiddleMessageInGroup,
                MessageGroupPosition.FirstMessageInGroup),
            messages.take(3).map { it.shape }
        )
        // A non-null panicId turns the message into a HelpMessage carrying that id.
        assertEquals(MessageType.HelpMessage("p1"), messages[3].type)
        // A load with no cursor sends only the chat id.
        assertEquals(mapOf("ID" to "chat-1"), requests[0])

        // The next load starts from the cache and asks only for what follows its last message.
        batches += listOf(ChatMessageResponse(4, message = "new", callsign = "12"))
        val second = repository.loadMessageGroups("chat-1", 3).toList()

        // The second load first emits exactly what the first load produced.
        assertEquals(messages, second[0])
        // The request's "last" is "0", the id of the final element of the cached list, not the 3
        // passed in.
        assertEquals(mapOf("ID" to "chat-1", "last" to "0"), requests[1])
        // The merged list is asserted as exactly ids 4, 3 and 2, newest first.
        assertEquals(listOf(4L, 3L, 2L), second[1].map { it.id })
    }

    @Test
    fun aResetFlagDropsTheCachedMessages() = runBlocking {
        batches += listOf(ChatMessageResponse(1, message = "old", callsign = "12"))
        repository.loadMessageGroups("chat-2", null).toList()

        // reset = 1 on the answer makes the reload hold only the new message, dropping the cached
        // id 1.
        batches += listOf(ChatMessageResponse(9, message = "fresh", callsign = "12", reset = 1))
        val reloaded = repository.loadMessageGroups("chat-2", null).toList()

        assertEquals(listOf(9L), reloaded[1].map { it.id })
    }
}
