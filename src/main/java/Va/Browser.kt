package Va

import android.content.Context
import androidx.fragment.app.Fragment
import app.ui.helpers.openUrlInBrowser as openUrl
import app.ui.helpers.showSnackbar as showFragmentSnackbar

/** Opens [url] in a browser; [onError] runs when no browser can open it. */
fun openUrlInBrowser(context: Context, url: String, onError: () -> Unit) {
    context.openUrl(url) { onError() }
}

/** Shows [message] in a snackbar over the fragment's view; false when there is nothing to show. */
fun Fragment.showSnackbar(message: String?): Boolean = showFragmentSnackbar(message)
