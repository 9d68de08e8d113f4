/*
 * Fetches one chat's messages from the API and turns each response into a ChatMessage. The message
 * type is chosen by comparing the sender and recipient with the current callsign. Any reset flag
 * in the batch is carried out in a ChatMessageGroup.
 */
package app.provider

import api.remote.AnnouncementChatApi
import app.callsign.CallsignGetter
import app.chat.ChatMessage
import app.model.Position
import com.priravik.remote.dto.ChatMessageResponse

class RemoteChatRepository(
    private val api: AnnouncementChatApi,
    private val getCallsign: CallsignGetter
) {
    private fun buildLocation(response: ChatMessageResponse): Position? {
        // The !! calls below rely on isExistLocation() being true only when both coordinates are
        // present.
        if (!response.isExistLocation()) return null
        return Position(
            latitude = response.latitude!!.toDouble(),
            longitude = response.longitude!!.toDouble()
        )
    }

    private fun buildSender(response: ChatMessageResponse): ChatMessage.Sender? {
        // Returns null only when both names are missing; if only one is missing, it becomes an
        // empty string.
        if (response.callsign.isNullOrEmpty() && response.nickname.isNullOrEmpty()) return null
        return ChatMessage.Sender(
            callsign = response.callsign ?: "",
            nick = response.nickname ?: ""
        )
    }

    private suspend fun toChatMessage(response: ChatMessageResponse): ChatMessage {
        // The callsign is fetched again for every message converted.
        val callsign = getCallsign.getCallsign()

        return ChatMessage(
            id = response.id,
            type = when {
                // The branches are checked in order. For example, a message with a panicId is a
                // HelpMessage even when it comes from the current callsign.
                !response.panicId.isNullOrEmpty() ->
                    ChatMessage.MessageType.HelpMessage(response.panicId!!)

                response.callsign == callsign ->
                    ChatMessage.MessageType.OutgoingMessage

                response.to == callsign ->
                    ChatMessage.MessageType.ForMeMessage

                response.adm || response.isAdmCallsign() ->
                    ChatMessage.MessageType.WarningMessage

                else -> ChatMessage.MessageType.IncomingMessage
            },
            shape = ChatMessage.MessageGroupPosition.FirstMessageInGroup,
            sender = buildSender(response),
            text = response.message ?: "",
            time = response.date ?: "",
            location = buildLocation(response),
            city = response.city ?: ""
        )
    }

    suspend fun fetchMessages(chatId: String, last: Long?): ChatMessageGroup {
        val requestParams = mutableMapOf<String, String>().apply {
            put("ID", chatId)
            // The "last" parameter is only sent when a starting id is given.
            last?.let { put("last", it.toString()) }
        }

        val messageResponses = api.getChatMessages(requestParams)
        // A single reset flag anywhere in the batch marks the whole group for clearing the cache.
        val needClearCurrent = messageResponses.any { it.isReset() }

        val messages = messageResponses.map { response ->
            toChatMessage(response)
        }

        return ChatMessageGroup(
            needClearCurrent = needClearCurrent,
            messages = messages
        )
    }
}
