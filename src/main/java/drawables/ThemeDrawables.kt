package drawables

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/** Drawables that the current theme names by attribute. */
object ThemeDrawables {
    /** The theme's drawable for the attribute (e.g. selectableItemBackground); clear if it has none. */
    fun getSelectableBackground(context: Context, attr: Int): Drawable {
        val attributes = context.obtainStyledAttributes(intArrayOf(attr))
        try {
            return attributes.getDrawable(0) ?: ColorDrawable(Color.TRANSPARENT)
        } finally {
            attributes.recycle()
        }
    }
}
