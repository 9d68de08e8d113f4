package app.jobs

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class JobCancellationException(
    message: String,
    cause: Throwable?,
    /**
     * The job this exception refers to.
     */
    @Transient
    @JvmField
    public val job: Job,
) : CancellationException(message) {
    init {
        // CancellationException has no constructor taking a cause, so any cause is attached here;
        // initCause may be called only once per throwable.
        cause?.let { initCause(it) }
    }

    override fun equals(other: Any?): Boolean {
        return other === this || other is JobCancellationException
                && other.message == message
                && other.job == job
                && other.cause == cause
    }

    override fun hashCode(): Int {
        // The constructor always passes a non-null message, so the !! cannot throw; the same three
        // fields as equals feed the hash.
        return (message!!.hashCode() * 31 + job.hashCode()) * 31 + (cause?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "${super.toString()}; job=$job"

    // Skips stack trace recording; a cause, if given, keeps its own stack trace.
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
