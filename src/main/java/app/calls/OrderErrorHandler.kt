/*
 * Calls ordersInteractor.acceptOrder on the given coroutine scope and reports the outcome as a
 * snackbar on the fragment activity found from the passed context. The reply's message is shown
 * when it is non-empty. A failure is turned into display text by resolveErrorText. The silent flag
 * suppresses both snackbars. showError is the same call with silent left false.
 */
package app.calls

import android.content.Context
import app.exception.NetworkException
import app.push.IntercityOrderInteractor
import app.resources3.StringIds
import app.ui.helpers.findFragmentActivity
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OrderErrorHandler(
    private val scope: CoroutineScope,
    private val ordersInteractor: IntercityOrderInteractor,
) {

    private fun resolveErrorText(t: Throwable, context: Context): String? {
        // Rethrown so that coroutine cancellation propagates instead of being shown as an error.
        if (t is CancellationException) throw t
        return when (t) {
            // A silent network error produces no text to show
            is NetworkException -> if (t.isSilent) {
                null
            } else {
                // A null or empty message falls back to the default error string.
                t.message.takeUnless { it.isNullOrEmpty() } ?: context.getString(StringIds.defaultErrorText)
            }

            else -> context.getErrorMessage(t)
        }
    }

    fun showError(context: Context, orderId: Long, message: String?) {
        cancelOrderAndNotify(context, orderId, message)
    }

    fun cancelOrderAndNotify(context: Context, orderId: Long, message: String?, silent: Boolean = false) {
        scope.launch {
            try {
                val resp = this@OrderErrorHandler.ordersInteractor.acceptOrder(orderId, message)
                val text = resp.message
                if (!text.isNullOrEmpty() && !silent) {
                    context.findFragmentActivity()?.showSnackbar(text)
                }
            } catch (t: Throwable) {
                val errorText = resolveErrorText(t, context)
                if (!errorText.isNullOrBlank() && !silent) {
                    context.findFragmentActivity()?.showSnackbar(errorText)
                }
            }
        }
    }
}
