/*
 * Builds Material snackbars for an activity or a fragment. Each entry point resolves a root view
 * and hands off to makeSnackbar, which sets an optional action button and can insert an extra view
 * at the start of the snackbar's content row. The snackbar is returned without being shown, so
 * callers must call show(). addDismissCallback lets callers react to dismissal and receive its
 * event code.
 */
@file:JvmName("SnackbarKt")

package app.ui.widgets

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * Unlike snackbarForActivityView, this requires the root to be given and never adds an extra view.
 */
fun Activity.snackbarForActivity(text: String, dur: Int, action: SnackBarAction?, root: View): Snackbar {
    return snackbarForActivityView(text = text, dur = dur, action = action, root = root)

}

/**
 * By default it uses a long duration, no action and the activity's content view as root.
 */
fun Activity.snackbarForActivityView(
    text: String,
    dur: Int = BaseTransientBottomBar.LENGTH_LONG,
    action: SnackBarAction? = null,
    root: View = findViewById(android.R.id.content),
    extraView: View? = null,
): Snackbar {
    return makeSnackbar(root, text, dur, action, extraView)
}

/**
 * The default root comes from requireView, which throws if the fragment has no view yet.
 */
fun Fragment.snackbarForFragment(
    text: String,
    dur: Int = BaseTransientBottomBar.LENGTH_LONG,
    action: SnackBarAction? = null,
    root: View = requireView(),
    extraView: View? = null,
): Snackbar {
    return makeSnackbar(root, text, dur, action, extraView)
}

fun Snackbar.addDismissCallback(block: (Snackbar, Int) -> Unit) {
    addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
            super.onDismissed(transientBottomBar, event)
            block(transientBottomBar, event)
        }
    })
}

fun Snackbar.getSnackbarContainer(): ViewGroup {
    // The parent of the message text is the row that also holds the action button, so views added
    // there sit beside the message.
    return view.findViewById<View>(com.google.android.material.R.id.snackbar_text).parent as ViewGroup
}

private fun attachView(snackbar: Snackbar, view: View) {
    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    view.foregroundGravity = Gravity.CENTER_VERTICAL
    // Index 0 places the extra view before the message text.
    snackbar.getSnackbarContainer().addView(view, 0)
}

private fun makeSnackbar(root: View, text: String, duration: Int, action: SnackBarAction?, extraView: View?): Snackbar {
    val snackbar = Snackbar.make(root, text, duration)
    action?.let {
        snackbar.setAction(action.title) {
            action.callback()
        }
    }
    extraView?.let {
        attachView(snackbar, it)
    }
    return snackbar
}
