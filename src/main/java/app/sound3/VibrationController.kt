/*
 * Runs one-shot vibrations through the system Vibrator and keeps at most one launched vibration
 * job. vibrate cancels the previous job and launches a new one that starts the vibration. It also
 * hooks the job's completion, so cancelling the job cancels the device vibration. cancel stops the
 * current job and the vibration. close does the same and then cancels the whole scope, after which
 * launch runs no new work.
 */
package app.sound3

import timber.log.Timber
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel as cancelScope

class VibrationController (

    context: Context

): CoroutineScope {

    //========================================================================
    // Fields
    //========================================================================

    private val scope = SupervisorJob()

    /**
     * Registered under the standard handler key, so exceptions from launched jobs are logged.
     */
    private val exceptionHandler = VibrationErrorHandler(CoroutineExceptionHandler)

    override val coroutineContext: CoroutineContext =
        scope + Dispatchers.Default + exceptionHandler

    /**
     * Latest launched vibration; kept so the next vibrate, cancel or close can cancel it.
     */
    private var job: Job? = null

    /**
     * Looked up on first use; it can be null, and every use goes through a null-safe call.
     */
    private val vibrator by lazy {
        ContextCompat.getSystemService(context, Vibrator::class.java)
    }

    //========================================================================
    // Handlers
    //========================================================================

    class VibrationErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }

    //========================================================================
    // API
    //========================================================================

    fun close() {
        job?.cancel()
        vibrator?.cancel()
        // Cancel the whole scope (the member cancel() only stops the current job)
        cancelScope()
    }

    fun cancel() {
        // Leaves the scope active, so vibrate still works afterwards.
        job?.cancel()
        vibrator?.cancel()
    }

    fun vibrate(duration: Long, unit: TimeUnit) {

        // Does nothing when there is no Vibrator or it reports no hardware; the old job is then
        // left running.
        vibrator?.takeIf { it.hasVibrator() }?.let { vibrator ->

            job?.cancel()

            val newJob = launch {
                // For example, duration 2 with TimeUnit.SECONDS gives 2000 ms.
                val millis = unit.toMillis(duration)
                vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
            }

            // Also fires on normal completion; only a cancelled job cancels the vibrator.
            newJob.invokeOnCompletion {

                if (newJob.isCancelled) {
                    vibrator.cancel()
                }

            }

            job = newJob

        }

    }

}
