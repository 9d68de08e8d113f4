/*
 * Starts a coroutine with its own exception handler. Uncaught exceptions are wrapped in
 * LoggedException and logged through Timber. The wrapper carries the error code when the failure
 * is a NetworkException.
 */
package app.ui.helpers

import timber.log.Timber
import app.exception.LoggedException
import app.exception.NetworkException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchWithErrorLogging(block: suspend CoroutineScope.() -> Unit) = launch(
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logged = if (exception is NetworkException) {
                LoggedException(exception.code(), exception)
            } else {
                LoggedException(null, exception)
            }
            // Logs twice: once under the "Coroutine" tag with the current thread name as the
            // message, and once with the default tag.
            Timber.tag("Coroutine").e(logged, "[${Thread.currentThread().name}]")
            Timber.e(logged)
        }
    },
    block = block,
)
