/*
 * Tints, shows or hides an ImageView; show calls hide(false), which runs cancelAnimations and
 * clearImage without setting GONE, then makes the view visible and optionally starts
 * ShowAnimation.
 */
package app.ui.helpers

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import app.netinfo.cancelAnimations
import app.netinfo.clearImage
import app.ui.animation.ShowAnimation

fun ImageView.setTint(color: Int) {
    setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

fun ImageView.show(animate: Boolean = true) {
    hide(false)
    if (layerType != View.LAYER_TYPE_HARDWARE) setLayerType(View.LAYER_TYPE_HARDWARE, null)
    visibility = View.VISIBLE
    if (animate) startAnimation(ShowAnimation())
}

fun ImageView.hide(gone: Boolean = true) {
    cancelAnimations()
    clearImage()
    if (gone) visibility = View.GONE
}
