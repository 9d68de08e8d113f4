package drawables

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes

/** A tinted copy of the drawable (DrawableTint.applyTint). */
fun Drawable.tinted(tint: ColorStateList): Drawable? = DrawableTint.applyTint(this, tint)

/** The drawable that the theme's attribute names. */
fun Context.getDrawableByAttr(@AttrRes attr: Int): Drawable = ThemeDrawables.getSelectableBackground(this, attr)
