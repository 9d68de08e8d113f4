/*
 * ViewModel base that runs blocks on the main dispatcher within viewModelScope and turns their
 * uncaught exceptions into values of the error LiveData. launchSafely installs ErrorHandler, which
 * launches again on the main dispatcher and calls postError, so subclasses can override postError
 * to change how errors are reported.
 */
package ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.PendingLiveData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class CoroutineViewModel: ViewModel() {

    private val mutableError = PendingLiveData<Exception>()
    val error: LiveData<Exception> = mutableError

    open fun postError(e: Exception){
        mutableError.postValue(e)
    }

    protected fun <T> launchSafely(block: suspend () -> T) {
        val scope = viewModelScope
        // With immediate, the block starts without a redispatch when the call is already on the
        // main thread.
        val launchDispatcher = Dispatchers.Main.immediate
        val errorDispatcher = Dispatchers.Main.immediate
        // Passing the companion object as the key makes the context treat this element as the
        // coroutine's exception handler.
        val handler = ErrorHandler(CoroutineExceptionHandler,scope, errorDispatcher)
        // Only exceptions that escape block reach the handler; the block's result of type T is
        // discarded.
        scope.launch(handler + launchDispatcher) { block() }
    }

    // Reports uncaught exceptions of launched blocks through postError on the given dispatcher.
    private inner class ErrorHandler(key: CoroutineExceptionHandler.Key,private val scope: CoroutineScope,private val element: CoroutineDispatcher) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(element) {
                // Throwables that are not Exceptions, such as Errors, are dropped without being
                // posted.
                if (exception is Exception) {
                    postError(exception)
                }
            }
        }
    }
}
