package ui

import android.view.View

/** Makes the view visible. */
fun show(view: View) {
    view.visibility = View.VISIBLE
}

/** Takes the view out of the layout. */
fun hide(view: View) {
    view.visibility = View.GONE
}

/** Takes the view out of the layout when gone is true, else shows it. */
fun setGone(view: View, gone: Boolean) {
    view.visibility = if (gone) View.GONE else View.VISIBLE
}
