package drawables

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints a drawable through AndroidX's DrawableCompat. */
object DrawableTint {
    /** The drawable, wrapped and tinted with the given colours. */
    fun applyTint(drawable: Drawable, tint: ColorStateList): Drawable? =
        DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTintList(it, tint) }
}
