package Uc

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Calls [block] with each window insets the view receives, together with the view's padding and
 * margins as they were when this was called, and asks for insets now if the view is attached.
 */
fun View.applySystemWindowInsets(block: (View, WindowInsetsCompat, Rect, Rect) -> Unit) {
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    val margins = layoutParams as? ViewGroup.MarginLayoutParams
    val initialMargin = Rect(
        margins?.leftMargin ?: 0,
        margins?.topMargin ?: 0,
        margins?.rightMargin ?: 0,
        margins?.bottomMargin ?: 0,
    )
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        block(view, insets, initialPadding, initialMargin)
        insets
    }
    if (isAttachedToWindow) ViewCompat.requestApplyInsets(this)
}
