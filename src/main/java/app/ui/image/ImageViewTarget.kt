/*
 * Adapts an ImageView to DrawableTarget by reading and setting its drawable. Equality and hash
 * code depend only on the wrapped view, so targets over the same ImageView are equal.
 */
package app.ui.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(private val imageView: ImageView) : DrawableTarget() {
    override fun view(): ImageView = imageView
    override fun getDrawable(): Drawable? = imageView.drawable
    override fun setDrawable(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is ImageViewTarget && view() == other.view()
    }

    override fun hashCode(): Int {
        return view().hashCode()
    }
}
