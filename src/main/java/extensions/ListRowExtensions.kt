package extensions

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment

/** The theme's ripple for a clickable row. */
fun selectableBackground(context: Context): Drawable {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    return ContextCompat.getDrawable(context, value.resourceId)!!
}

/** A clickable row tinted with a light wash of [color], the ripple above it. */
fun highlightedBackground(context: Context, color: Int): Drawable =
    LayerDrawable(arrayOf(ColorDrawable(ColorUtils.setAlphaComponent(color, 0x1F)), selectableBackground(context)))

fun showToast(fragment: Fragment, text: String) {
    Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
}
