package ui

import android.view.View

/** Makes the view visible. */
fun show(view: View) {
    view.visibility = View.VISIBLE
}

/** Removes the view from the layout. */
fun hide(view: View) {
    view.visibility = View.GONE
}

/** Gone when [gone] is true, visible otherwise. */
fun setGone(view: View, gone: Boolean) {
    view.visibility = if (gone) View.GONE else View.VISIBLE
}
