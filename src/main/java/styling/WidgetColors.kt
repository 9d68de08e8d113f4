package styling

import android.content.Context
import android.util.TypedValue

/** Colours that the current theme gives to attributes. */
object WidgetColors {
    /** The colour the theme sets for [attrRes]; transparent where the theme sets none. */
    fun resolveColor(context: Context, attrRes: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attrRes, value, true)) return 0
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
