/*
 * Detects when the soft keyboard is shown or hidden. It does this on each global layout of the
 * activity's root view by comparing the root height with the visible window frame. register and
 * unregister attach and detach it, and setListener picks who is told. The listener hears only when
 * the state flips.
 */
package app.ui.widgets

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import app.activity.requireRootView
import java.lang.ref.WeakReference

internal class KeyboardVisibilityListener(activity: Activity) :
    ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        private const val VISIBLE_FRACTION_THRESHOLD = 0.15
    }

    /**
     * Held weakly so this object does not keep the view alive; once the view is collected, every
     * method does nothing.
     */
    private val viewRef = WeakReference(activity.requireRootView())
    private var listener: StatusApi? = null

    private var keyboardVisible = false
    private val visibleFrame = Rect()

    fun register() {
        viewRef.get()?.run {
            runCatching { viewTreeObserver?.addOnGlobalLayoutListener(this@KeyboardVisibilityListener) }
        }
    }

    fun setListener(listener: StatusApi?) {
        this.listener = listener
    }

    fun unregister() {
        viewRef.get()?.run {
            runCatching { viewTreeObserver?.removeOnGlobalLayoutListener(this@KeyboardVisibilityListener) }
        }
    }

    override fun onGlobalLayout() {
        val view = viewRef.get() ?: return
        view.getWindowVisibleDisplayFrame(visibleFrame)
        val height = view.rootView.height
        // The keyboard counts as shown once it covers more than the threshold share of the root view.
        val currentKeyboardVisible = height - visibleFrame.height() > height * VISIBLE_FRACTION_THRESHOLD
        // Only changes are reported; e.g. a 2000 px root with a 1200 px frame gives 800 > 300, so
        // the keyboard counts as shown.
        if (currentKeyboardVisible != keyboardVisible) {
            keyboardVisible = currentKeyboardVisible
            listener?.onKeyboardVisibilityChanged(keyboardVisible)
        }
    }
}
