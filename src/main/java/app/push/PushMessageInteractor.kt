/*
 * Wraps PushMessageRepository with push message rules: expiry cleanup, show-limit checks, delivery
 * confirmation and server actions. Most methods delegate directly to the repository.
 * removeExpiredMessages runs a fixed sequence of reads, a report launched without waiting, marking
 * and deletion. processMessage decides between a show-limit result and confirming delivery by
 * server id.
 */
package app.push

import air.PushMessageRepository
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class PushMessageInteractor(
    private val repository: PushMessageRepository
) {
    suspend fun clearMessages() = repository.clearAll()

    fun observeMessages() = repository.observeMessages()

    fun observeUndelivered() = repository.observeCounts()

    /**
     *  Просроченные сообщения помечаются, и по ним отправляется report серверу.
     */
    suspend fun removeExpiredMessages(): List<PushMessage> {

        val allMessages = repository.getAllMessages()
        // Logs are flushed here and again on return, so the list returned later comes from a
        // second flush made after marking and deletion, not from this one.
        val logMessages = repository.flushLogs()

        val oldLogMessages = logMessages.filter { it.isExpired() }
        val expiredMessages = allMessages.filter { it.isExpired() }

        // Expired entries from both the logs and the stored messages are reported together before
        // being marked delivered.
        sendDeliveryReports(oldLogMessages + expiredMessages)
        repository.markMessagesDelivered(oldLogMessages, expiredMessages)

        // Only the stored messages are filtered here; the log entries are not passed to
        // deleteMessages.
        val validMessages = allMessages.filterNot { it.isExpired() }
        repository.deleteMessages(validMessages)

        return repository.flushLogs()
    }

    suspend fun processMessage(message: PushMessage): Boolean {
        // Example: with showLimit 3 and a repository count of 3 for the message's type, this
        // returns true without confirmation. With a count of 2, the result comes from
        // confirmDelivery instead.
        if (isWithinShowLimit(message)) {
            return true
        } else {
            return confirmDelivery(message)
        }
    }

    suspend fun clearOld() {
        repository.clearHistory()
    }

    suspend fun removeByLimit(limit: Int) {
        repository.deleteMessage(limit)
    }

    suspend fun clearSent() {
        repository.purgeCache()
    }

    suspend fun markDelivered(message: PushMessage) {
        val messageId = message.serverMessageId
        // Messages without a server id are ignored, with no repository call.
        if (messageId != null) {
            repository.removeMessagesOfType(messageId)
        }
    }

    suspend fun updateMessages(
        messages: List<Int>
    ) {
        repository.updateMessages(messages)
    }

    suspend fun resetDelivery() {
        repository.purgeMessages()
    }

    suspend fun saveMessage(message: PushMessage) {
        repository.saveMessage(message)
    }

    suspend fun getDeliveryId(
        message: PushMessage,
        reportType: String? = null,
        params: String? = null
    ): String? {
        val id = message.serverMessageId
        // The repository is called only when a server id exists; otherwise this returns null.
        return if (id != null) {
            repository.sendAction(message, reportType, params)
        } else {
            null
        }
    }

    private suspend fun confirmDelivery(message: PushMessage): Boolean {
        val messageId = message.serverMessageId
        // A missing id or the id "0" both return false without touching the repository.
        return if (messageId == null || messageId == "0") {
            false
        } else {
            repository.removeMessage(messageId)
        }
    }

    private suspend fun sendDeliveryReports(messages: List<PushMessage>) {

        val filterMessages = messages.filter { it.needDeliveryReport() }
        // The launch runs in a new scope whose SupervisorJob is parented to the caller's job. A
        // failure in markExpired therefore does not cancel the caller, and this function returns
        // without waiting for it.
        CoroutineScope(coroutineContext + SupervisorJob(coroutineContext[Job])).launch {
            repository.markExpired(filterMessages)
        }
    }

    private suspend fun isWithinShowLimit(message: PushMessage): Boolean {
        // A missing params object, a missing showLimit, or a showLimit of 0 or below all mean no
        // limit, and the method returns false.
        val params: PushMessageParams = message.params ?: return false
        val limit: Int = params.showLimit ?: return false

        if (limit <= 0) {
            return false
        }

        val type = message.type
        // A null type is counted as the empty-string type.
        val n: Int = repository.getCountByType(type.orEmpty())

        return n >= limit
    }
}
