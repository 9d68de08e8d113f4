package app.drawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * Tints the drawable itself (mutated first, so other users of the same resource keep their
 * colours) and returns it; a null drawable stays null.
 */
fun Drawable?.tint(color: ColorStateList): Drawable? =
    this?.mutate()?.also { it.setTintList(color) }

/** The same tint for callers that name it `DrawableTint.tint(drawable, color)`. */
object DrawableTint {
    @JvmStatic
    fun tint(drawable: Drawable?, color: ColorStateList): Drawable? = drawable.tint(color)
}
