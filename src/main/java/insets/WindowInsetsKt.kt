package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** The system bars' insets of a view, in pixels: h bottom, i left, j right, k top. */
class Insets(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) {
    fun h() = bottom
    fun i() = left
    fun j() = right
    fun k() = top
}

/** A view's padding or margins as they were before any insets were applied. */
data class InitialSpacing(val left: Int, val top: Int, val right: Int, val bottom: Int)

/**
 * Calls [block] each time window insets reach the view, with the system bars' insets and the
 * view's padding and margins as they were when this was set, so repeated insets don't add up.
 */
fun View.doOnApplyWindowInsets(block: (view: View, insets: Insets, initialPadding: InitialSpacing, initialMargin: InitialSpacing) -> Unit) {
    val initialPadding = InitialSpacing(paddingLeft, paddingTop, paddingRight, paddingBottom)
    val margins = layoutParams as? ViewGroup.MarginLayoutParams
    val initialMargin = InitialSpacing(
        margins?.leftMargin ?: 0, margins?.topMargin ?: 0, margins?.rightMargin ?: 0, margins?.bottomMargin ?: 0
    )
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        block(view, Insets(bars.left, bars.top, bars.right, bars.bottom), initialPadding, initialMargin)
        windowInsets
    }
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

@JvmName("doOnApplyWindowInsetsOf")
fun doOnApplyWindowInsets(
    view: View,
    block: (view: View, insets: Insets, initialPadding: InitialSpacing, initialMargin: InitialSpacing) -> Unit,
) = view.doOnApplyWindowInsets(block)
