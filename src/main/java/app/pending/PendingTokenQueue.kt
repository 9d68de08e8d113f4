/*
 * Keeps a process-wide concurrent queue of strings; null is never added, so removing null always
 * returns false.
 */
package app.pending

import java.util.concurrent.ConcurrentLinkedQueue

object PendingTokenQueue {

    private val pending = ConcurrentLinkedQueue<String>()

    fun enqueue(entry: String?) {
        if (entry != null) pending.add(entry)
    }

    fun removeMatching(entry: String?): Boolean {
        val removed = pending.firstOrNull { it == entry }
        return removed?.let { pending.remove(it) } ?: false
    }
}
