package device

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard for a view (the input method manager does the work). */
object KeyboardUtils {

    /** A view already gone (null, as the search bar's watcher may pass) is skipped. */
    @JvmStatic
    @JvmOverloads
    fun hideKeyboard(view: View?, clearFocus: Boolean = false) {
        view ?: return
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
        if (clearFocus) view.clearFocus()
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun View.hideKeyboard(clearFocus: Boolean = false) = KeyboardUtils.hideKeyboard(this, clearFocus)

fun View.showKeyboard() = KeyboardUtils.showKeyboard(this)
