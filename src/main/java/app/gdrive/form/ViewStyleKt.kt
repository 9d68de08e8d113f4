/*
 * Styling helpers for form field views. A field's background is a ripple, optionally drawn above a
 * translucent highlight fill. `bindError` looks up an error string by resource id, then switches
 * the highlight and the error label on or off to match.
 */
package app.gdrive.form

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.content.res.ColorStateList
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import app.colors.ColorIds
import app.formatting.TripTextFormatter
import app.resources3.StringIds
import databinding.FormFieldBinding
import drawables.DrawableTint
import drawables.ThemeDrawables

fun resetBackground(view: View) {
    view.background = view.createBackground(0)
}

fun setHighlightBackground(view: View) {
    val context = view.context
    // An alpha of 77 out of 255 gives about 30% opacity.
    val color = ColorUtils.setAlphaComponent(context.getColor(ColorIds.highlight), 77)
    view.background = view.createBackground(color)
}

/**
 * A colour of 0 adds no fill layer. Otherwise the fill is added first, so it is drawn below the
 * ripple.
 */
private fun View.createBackground(
    background: Int
) = LayerDrawable(buildList {
    if (background != 0) {
        // If tinting returns null, the fill layer is left out and only the ripple remains.
        DrawableTint.applyTint(ShapeDrawable(RectShape()), ColorStateList.valueOf(background))
            ?.also { add(it) }
    }

    add(ThemeDrawables.getSelectableBackground(context, android.R.attr.selectableItemBackground))
}.toTypedArray<Drawable>())

fun FormFieldBinding.bindTitle(title: String?) {
    textTitle.text = title ?: root.context.getString(StringIds.defaultTitle)
}

fun FormFieldBinding.bindError(formatter: TripTextFormatter, errorRes: Int) {
    // A null result means no error: the highlight is removed and the label is cleared and hidden.
    val error = formatter.getStringById(errorRes)

    root.run {
        if (error != null) setHighlightBackground(this)
        else resetBackground(this)
    }

    tvError.text = error ?: ""
    tvError.isGone = error == null
}

fun FormFieldBinding.setActionHidden(hidden: Boolean?) {
    // A null value is treated as false, so the action icon stays visible.
    ivAction.isGone = hidden ?: false
}
