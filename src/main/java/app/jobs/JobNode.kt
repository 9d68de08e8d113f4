/*
 * A node held in a JobSupport's list; calling dispose removes it from that job.
 */
package app.jobs

import app.jobs.internal.LinkedListNode

internal abstract class JobNode : LinkedListNode(), Incomplete, DisposableHandle, ChildHandle {
    /**
     * Must be set before dispose or toString, since both read it.
     */
    lateinit var job: JobSupport

    override val isActive: Boolean get() = true

    override val list: NodeList? get() = null

    override fun dispose() { job.removeNode(this) }

    override fun toString(): String = classSimpleName + "@" + hexAddress + "[job@" + job.hexAddress + "]"
}
