/*
 * Base class for push dialog handlers. show switches to the main thread and suspends until the
 * subclass's showDialog resumes the continuation, normally from the dialog's dismiss callback.
 * Cancellation, failure and dismiss all close the dialog stored through setDialog.
 */
package app.notifications.offer

import android.content.Context
import app.analytics.orders.MessageDialog
import com.priravik.remote.dto.push.PushMessage
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

abstract class PushNotificationHandler {

    private var dialog: MessageDialog? = null

    protected abstract fun showDialog(context: Context, message: PushMessage, continuation: Continuation<Unit>)

    abstract fun trackShown(message: PushMessage)

    fun getDialog(): MessageDialog? = dialog

    fun setDialog(dialog: MessageDialog?) {
        this.dialog = dialog
    }

    suspend fun show(context: Context, message: PushMessage) {
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Unit> { continuation ->
                continuation.invokeOnCancellation { getDialog()?.dismiss() }
                // If the dialog cannot be shown, close whatever was opened and finish right away
                runCatching { showDialog(context, message, continuation) }
                    .onFailure {
                        getDialog()?.dismiss()
                        continuation.resume(Unit)
                    }
            }
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        // Clearing the reference means a later cancellation or failure finds no dialog to close.
        dialog = null
    }
}
