/*
 * Keeps each chat's message list in memory, with a mutex serializing reads and writes from
 * coroutines.
 */
package app.provider

import app.chat.ChatMessage
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MessageMemoryRepository {
    private val mutex = Mutex()
    private val messagesByChatId = mutableMapOf<String, List<ChatMessage>>()

    suspend fun loadMessages(chatId: String): List<ChatMessage> = mutex.withLock {
        // The first load of an unknown chat stores an empty list for it as well as returning one.
        messagesByChatId.getOrPut(chatId) { emptyList() }
    }

    suspend fun saveMessages(chatId: String, messages: List<ChatMessage>) = mutex.withLock {
        messagesByChatId[chatId] = messages
    }
}
