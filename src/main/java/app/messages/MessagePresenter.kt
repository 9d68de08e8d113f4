/*
 * Every path ends in show; both showMessage overloads forward to it, and the resource one resolves
 * its text first.
 */
package app.messages

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows a short message to the driver as a toast, from any thread; a blank message shows nothing. */
object MessagePresenter {

    @JvmStatic
    fun show(context: Context, message: String?, long: Boolean) {
        if (message.isNullOrBlank()) return
        // The application context keeps a toast that is posted for later from holding on to an
        // activity.
        val appContext = context.applicationContext ?: context
        val duration = if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        val action = Runnable { Toast.makeText(appContext, message, duration).show() }
        // Off the main thread, the toast is posted to the main looper, so it appears after this
        // call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else Handler(Looper.getMainLooper()).post(action)
    }

    @JvmStatic
    fun showMessage(context: Context, message: String?, long: Boolean) = show(context, message, long)

    @JvmStatic
    fun showMessage(context: Context, @StringRes messageRes: Int, long: Boolean) =
        show(context, context.getString(messageRes), long)
}
