package app.io

import java.io.Closeable

/**
 * Closes the stream if there is one; an exception from close is dropped, so a finally block that
 * calls this never hides the exception it is unwinding.
 */
fun closeQuietly(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (e: Exception) {
        // Nothing to do: the data is already flushed or the copy already failed.
    }
}
