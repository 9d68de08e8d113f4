/*
 * Holds push messages in one process-wide concurrent FIFO queue that keeps at most one message per
 * id. Callers add messages, read copies filtered by show type, and remove messages by id, order id
 * or server message id. Each remove drops only the oldest match and reports whether anything was
 * removed.
 */
package app.storage

import com.priravik.remote.dto.push.PushMessage
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

object PushMessageQueue {
    private val queue: Queue<PushMessage> = ConcurrentLinkedQueue()

    @Synchronized
    fun add(message: PushMessage) {
        // The lookup and insert run under the object's lock, so two concurrent add calls with the
        // same id cannot both insert; a second add with an existing id is silently dropped.
        if (queue.find { it.id == message.id } == null) {
            queue.add(message)
        }
    }

    fun addAll(messages: Collection<PushMessage>) {
        messages.forEach { add(it) }
    }

    fun getByShowType(showType: PushMessage.ShowType? = null): List<PushMessage> {
        // Returns a copy, so later changes to the queue do not affect the list the caller holds.
        if (showType == null) return queue.toList()
        return queue.filter {
            it.showType == showType
        }
    }

    private fun removeFirstMatching(predicate: (PushMessage) -> Boolean): Boolean {
        return queue.find(predicate)?.let { queue.remove(it) } ?: false
    }

    fun clear() {
        queue.clear()
    }

    fun removeById(id: Int): Boolean {
        return removeFirstMatching { it.id == id }
    }

    /**
     * A null id matches nothing and returns false without scanning the queue.
     */
    fun removeByOrderId(orderId: String?): Boolean {
        if (orderId == null) return false
        return removeFirstMatching { it.orderId == orderId }
    }

    fun removeByServerMessageId(serverMessageId: String?): Boolean {
        if (serverMessageId == null) return false
        return removeFirstMatching { it.serverMessageId == serverMessageId }
    }


    fun removeAll(messages: Collection<PushMessage>) {
        messages.forEach {
            removeById(it.id)
        }
    }
}
