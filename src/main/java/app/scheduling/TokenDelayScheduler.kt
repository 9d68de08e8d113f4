/*
 * Pairs each StartStopToken with a delayed Runnable that, after timeoutMillis (90 minutes unless
 * set), calls launcher.c with that token and 3. Cancelling a token removes its runnable and
 * unschedules it.
 */
package app.scheduling

import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit
import work.RunnableScheduler

class TokenDelayScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)) {

    private val lock = Any()
    private val pendingRunnables = mutableMapOf<StartStopToken, Runnable>()

    private fun onTimeout(token: StartStopToken) {
        launcher.c(token, 3)
    }

    fun cancel(token: StartStopToken) {
        // Only the map removal runs under the lock. runnableScheduler.cancel is called outside it,
        // and only when the token had a pending runnable.
        synchronized(lock) {
            pendingRunnables.remove(token)
        }?.let { runnable ->
            runnableScheduler.cancel(runnable)
        }
    }

    fun schedule(token: StartStopToken) {
        val runnable = Runnable {
            onTimeout(token)
        }
        synchronized(lock) {
            pendingRunnables.put(token, runnable)
        }
        runnableScheduler.schedule(timeoutMillis, runnable)
    }
}
