package app.ui.widgets

/**
 * Told by KeyboardVisibilityListener each time the soft keyboard is shown or hidden.
 */
fun interface StatusApi {
    fun onKeyboardVisibilityChanged(visible: Boolean)
}
