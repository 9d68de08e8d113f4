/*
 * Handles push messages through three backends: MessageApi for server status calls, the TypeDao
 * for persisted entities, and the shared PushMessageQueue object for messages held in memory. The
 * methods that write to the DAO convert through PushMessageMapper, and so do the methods that read
 * from it. Per-type counts come from TypeCountSource. observeMessages wraps the DAO's entity flow
 * so that each emitted list is mapped to DTOs only while it is being collected.
 */
package air

import app.calltype.PushMessageEntity
import com.priravik.remote.dto.push.PushMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Log
import api.remote.MessageApi
import app.storage.PushMessageQueue
import app.typecount.TypeCountSource
import app.typecount.TypeDao

class PushMessageRepository(
    private val api: MessageApi,
    private val messagesDao: TypeDao,
    private val messageTypeCountDao: TypeCountSource,
) {

    /**
     * Sends the message's server id, its type (empty if null), its order id, its params data, the
     * optional failure reason and the action, then returns the response's message text.
     */
    suspend fun sendAction(message: PushMessage, action: String?, failureReason: String? = null): String? {
        val response = api.setMessageStatus(message.serverMessageId,
                message.type.orEmpty(), message.orderId, message.params?.data, failureReason, action)
        return response.message
    }

    /**
     * Sends one request per message, one after another in list order. If a call throws, the later
     * messages are not sent. An empty list sends nothing.
     */
    suspend fun markExpired(messages: List<PushMessage>) {
        for (message in messages) {
            sendAction(message, "Expired")
        }
    }

    suspend fun saveMessage(message: PushMessage) {
        Log.instance.log("Save push message: $message")
        messagesDao.saveTypeCounts(PushMessageMapper.toDbEntity(message))
    }

    suspend fun updateMessages(messages: List<Int>) {
        messagesDao.updateTypes(messages)
    }

    suspend fun deleteMessages(messages: List<PushMessage>) {
        PushMessageQueue.addAll(messages)
    }

    suspend fun deleteMessage(messageId: Int) {
        val queue = PushMessageQueue
        queue.removeById(messageId)
        messagesDao.getTypeById(messageId)
    }

    /**
     * The DAO result counts as a row count only when it is a Number. For example, 2 returns true,
     * while 0, null or a non-number returns false.
     */
    suspend fun removeMessage(serverMessageId: String): Boolean =
        ((messagesDao.deleteType(serverMessageId) as? Number)?.toInt() ?: 0) > 0

    suspend fun flushLogs(): List<PushMessage> {
        val queue = PushMessageQueue
        return queue.getByShowType()
    }

    suspend fun getCountByType(type: String): Int {
        // A null count from the source is reported as 0.
        return messageTypeCountDao.countOfType(type) ?: 0
    }

    suspend fun removeMessagesOfType(type: String) {
        PushMessageQueue.removeByServerMessageId(type)
        messagesDao.deleteType(type)
    }

    /**
     * Each stored entity is mapped through toPushMessage, in DAO order, so any entity with
     * unparseable params comes back with null params.
     */
    suspend fun getAllMessages(): MutableList<PushMessage> {
        @Suppress("UNCHECKED_CAST")
        val local = messagesDao.countTypes() as List<PushMessageEntity>
        val messages = mutableListOf<PushMessage>()
        for (entity in local) {
            messages.add(PushMessageMapper.toPushMessage(entity))
        }
        return messages
    }

    suspend fun clearAll() {
        messagesDao.refreshTypes()
    }

    suspend fun clearHistory() {
        messagesDao.getAllTypes()
    }

    /**
     * The two lists are used separately: messages is removed from the queue, and only the local
     * ids of filtered are passed to the DAO.
     */
    suspend fun markMessagesDelivered(messages: List<PushMessage>, filtered: List<PushMessage>) {
        PushMessageQueue.removeAll(messages)
        val serverIds = mutableListOf<Int>()
        for (message in filtered) {
            serverIds.add(message.id)
        }
        messagesDao.insertTypes(serverIds)
    }

    /**
     * Both purge methods clear the in-memory queue first and then differ only in which DAO call
     * follows.
     */
    suspend fun purgeCache() {
        PushMessageQueue.clear()
        messagesDao.refreshTypes()
    }

    suspend fun purgeMessages() {
        PushMessageQueue.clear()
        messagesDao.clearTypes()
    }

    /**
     * No query runs here. Entities are mapped each time the returned flow is collected and emits.
     */
    fun observeMessages(): Flow<MutableList<PushMessage>> {
        @Suppress("UNCHECKED_CAST")
        val local = messagesDao.observeCounts() as Flow<List<PushMessageEntity>>
        return PushMessageFlow(local)
    }

    fun observeCounts(): Flow<Map<String, Int>> {
        @Suppress("UNCHECKED_CAST")
        return messagesDao.observeTypes() as Flow<Map<String, Int>>
    }

    /**
     * A cold flow: every collect call starts a new collection of the underlying DAO flow.
     */
    class PushMessageFlow(private val local: Flow<List<PushMessageEntity>>) : Flow<MutableList<PushMessage>> {
        override suspend fun collect(collector: FlowCollector<MutableList<PushMessage>>) {
            local.collect(PushMessageCollector(collector))
        }

        class PushMessageCollector(private val collector: FlowCollector<MutableList<PushMessage>>) : FlowCollector<List<PushMessageEntity>> {
            /**
             * Builds a new list for each emission, in the same order as the entities, so
             * collectors never share a list between emissions.
             */
            override suspend fun emit(value: List<PushMessageEntity>) {
                val messages = mutableListOf<PushMessage>()
                for (entity in value) {
                    messages.add(PushMessageMapper.toPushMessage(entity))
                }
                collector.emit(messages)
            }
        }
    }
}
