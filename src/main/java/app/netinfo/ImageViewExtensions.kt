package app.netinfo

import android.widget.ImageView

/** Stops the image's running animations, both a view animation and a property animation. */
fun ImageView.cancelAnimations() {
    clearAnimation()
    animate().cancel()
}

/** Drops the shown image. */
fun ImageView.clearImage() {
    setImageDrawable(null)
}
