package app.ui.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

/** Reads drawables the theme names by attribute (such as the selectable-item ripple). */
object ThemeUtils {
    fun resolveAttribute(context: Context, @AttrRes attr: Int): Drawable {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return ContextCompat.getDrawable(context, value.resourceId)!!
    }
}
