/*
 * A coroutine scope on the main dispatcher whose uncaught failures are logged under its name, and
 * whose supervisor job keeps one child's failure from cancelling the others. start must run before
 * anything is launched, because the context reads the lateinit job; cancel does nothing until
 * then.
 */
package app.coroutines3

import app.exception.NetworkException
import app.exception.WrappedException
import app.log.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class NamedScope(private val name: String) : CoroutineScope {
    private lateinit var job: Job

    private var started = false

    private val exceptionHandler = CoroutineExceptionHandler { context, exception ->
        logException(context, exception)
    }

    private fun logException(context: CoroutineContext, exception: Throwable) {
        // For network failures the message gains the error text, for example "name: text".
        val wrapped = if (exception is NetworkException) {
            WrappedException("$name: ${(exception as NetworkException).errorMessage()}", exception)
        } else WrappedException(name, exception)
        Log.tag("Coroutine").e(wrapped, "[${Thread.currentThread().name}]")
        Log.d(wrapped)
    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main + exceptionHandler

    fun start() {
        job = SupervisorJob()
        started = true
    }

    fun cancel() {
        if (started) job.cancel()
    }
}
