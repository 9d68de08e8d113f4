/*
 * Shows a five-second snackbar for a fragment. A fragment that implements ViewSource can choose
 * the parent view and the anchor.
 */
package app.ui.helpers

import androidx.fragment.app.Fragment
import app.contracts.ViewSource
import app.ui.widgets.snackbarForFragment
import java.util.concurrent.TimeUnit

/** The same, for callers that pass the fragment as the first argument. */
@JvmName("showSnackbarIn")
fun showSnackbar(fragment: Fragment, message: String?): Boolean = fragment.showSnackbar(message)

fun Fragment.showSnackbar(message: String?): Boolean {
    // Returns false without showing anything when the message is null or blank, or when the view
    // is null. This check also keeps requireView from throwing.
    if (message.isNullOrBlank() || view == null) return false
    val anchorSource = this as? ViewSource
    val snackbar = snackbarForFragment(
        text = message,
        dur = TimeUnit.SECONDS.toMillis(5).toInt(),
        root = anchorSource?.anchorView ?: requireView(),
    )
    // A null targetView leaves the snackbar without an anchor.
    snackbar.anchorView = anchorSource?.targetView
    snackbar.show()
    return true
}
