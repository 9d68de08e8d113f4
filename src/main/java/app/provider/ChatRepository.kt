/*
 * Loads a chat's messages as a flow, first from the in-memory cache and then merged with a server
 * fetch. The fetch resumes from the cached list's last id, and a reset flag decides whether
 * fetched messages replace the cache or are placed before it. Each merged list gets grouping
 * shapes, is saved back to memory and then emitted.
 */
package app.provider

import app.chat.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ChatRepository(
    private val memoryRepository: MessageMemoryRepository,
    private val remoteRepository: RemoteChatRepository
) {
    /**
     * Sets a grouping shape on each incoming and outgoing message by looking at its neighbours in
     * list order; other message types keep their shape.
     */
    private fun decorateMessages(messages: List<ChatMessage>): List<ChatMessage> {
        if (messages.isEmpty()) return messages
        return messages.mapIndexed { index, message ->
            val prev = messages.getOrNull(index - 1)
            val next = messages.getOrNull(index + 1)
            when (message.type) {
                is ChatMessage.MessageType.IncomingMessage -> {
                    message.copy(
                        shape = resolveStartGroup(prev, message, next)
                    )
                }

                is ChatMessage.MessageType.OutgoingMessage -> {
                    message.copy(
                        shape = resolveEndGroup(prev, next)
                    )
                }

                else -> message
            }
        }
    }

    /**
     * For three messages in a row that all have isForMe set, the middle one gets
     * MiddleMessageInGroup. If the previous message lacks the flag, it gets LastMessageInGroup,
     * and in every other case it gets FirstMessageInGroup.
     */
    private fun resolveStartGroup(
        prev: ChatMessage?,
        message: ChatMessage,
        next: ChatMessage?
    ): ChatMessage.MessageGroupPosition {
        return if (message.isForMe && next?.isForMe == true) {
            if (prev?.isForMe == true)
                ChatMessage.MessageGroupPosition.MiddleMessageInGroup else
                ChatMessage.MessageGroupPosition.LastMessageInGroup
        } else ChatMessage.MessageGroupPosition.FirstMessageInGroup
    }

    /**
     * Looks only at the neighbours, not at the message itself: if both are outgoing the result is
     * Middle, if only the next one is outgoing it is Last, and otherwise it is First.
     */
    private fun resolveEndGroup(
        prev: ChatMessage?,
        next: ChatMessage?
    ): ChatMessage.MessageGroupPosition {
        return if (next?.isOutgoing == true) {
            if (prev?.isOutgoing == true)
                ChatMessage.MessageGroupPosition.MiddleMessageInGroup else
                ChatMessage.MessageGroupPosition.LastMessageInGroup
        } else ChatMessage.MessageGroupPosition.FirstMessageInGroup
    }

    // Emits the cached messages first, then the cache merged with newer messages from the server.
    fun loadMessageGroups(
        chatId: String, limit: Int?
    ): Flow<List<ChatMessage>> = flow {
        val cachedMessages = memoryRepository.loadMessages(chatId)
        emit(cachedMessages)

        // On an empty cache this is null, so the server is asked without a starting point.
        val lastMessageId = cachedMessages.lastOrNull()?.id
        val response = remoteRepository.fetchMessages(chatId, lastMessageId)

        // Emitting the cache a second time still gives collectors a final value, but nothing is
        // decorated or saved.
        if (response.messages.isEmpty()) {
            emit(cachedMessages)
            return@flow
        }

        var updated = response.messages
        // Fetched messages come before the cached ones, so take(limit) keeps them first. For
        // example, limit 3 with 2 fetched and 5 cached keeps both fetched messages plus the first
        // cached one.
        if (!response.needClearCurrent) {
            updated += cachedMessages
        }

        if (limit != null) {
            updated = updated.take(limit)
        }

        // Shapes are worked out after trimming, so the boundary messages are grouped against the
        // list that is actually stored.
        val enriched = decorateMessages(updated)
        memoryRepository.saveMessages(chatId, enriched)
        emit(enriched)
    }
}
