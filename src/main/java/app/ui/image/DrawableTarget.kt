package app.ui.image

import android.graphics.drawable.Drawable
import android.view.View

/** A view that an image is loaded into: the drawable it shows, read and set. */
abstract class DrawableTarget {
    abstract fun view(): View

    abstract fun getDrawable(): Drawable?

    abstract fun setDrawable(drawable: Drawable?)
}
