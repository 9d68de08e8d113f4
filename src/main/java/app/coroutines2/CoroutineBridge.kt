/*
 * Blocks the calling thread while it connects, takes the session's task and then closes the
 * session on success or failure.
 */
package app.coroutines2

import app.connection.Connector
import app.connection.Session
import app.errors.CloseException
import app.task.Task
import kotlinx.coroutines.runBlocking

object CoroutineBridge {

    @JvmStatic
    fun fetchResult(connector: Connector): Task {
        return runBlocking {
            val session = connector.connect()
            try {
                session.task()
            } finally {
                session.cancelQuietly()
            }
        }
    }

    /**
     * A CloseException from close is dropped, so it never hides the task or an error raised while
     * getting it.
     */
    private fun Session.cancelQuietly() {
        try {
            close()
        } catch (ignored: CloseException) {
        }
    }
}
