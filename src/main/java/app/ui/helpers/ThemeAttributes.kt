/*
 * Reads single styled attributes from an AttributeSet against the current theme. Each TypedArray
 * is recycled through getValueWithRecycle once its value is read. The ThemeAttributes object
 * repeats the same reads in a form that takes the context as an argument. resolveThemeValue
 * resolves a resource into a new TypedValue.
 */
package app.ui.helpers

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.priravik.driver.R

/**
 * Default style attribute and resource are both 0, so only the attribute set and the theme apply.
 * defaultValue is returned when the attribute at attrIndex is unset.
 */
fun Context.getThemeBoolean(attributeSet: AttributeSet?, attrRes: IntArray, attrIndex: Int, defaultValue: Boolean) =
    theme.obtainStyledAttributes(attributeSet, attrRes, 0, 0).getValueWithRecycle { getBoolean(attrIndex, defaultValue) }

fun Context.getThemeInt(attributeSet: AttributeSet?, attrRes: IntArray, attrIndex: Int, defaultValue: Int) =
    theme.obtainStyledAttributes(attributeSet, attrRes, 0, 0).getValueWithRecycle { getInt(attrIndex, defaultValue) }

/**
 * Passes true to resolve references, so the TypedValue holds the final value rather than a
 * reference id.
 */
fun Context.resolveThemeValue(resId: Int) = TypedValue().also { resources.getValue(resId, it, true) }

/** The same reads in the form the views call them: `ThemeAttributes.getThemeInt(context, ...)`. */
object ThemeAttributes {
    /** The alpha of step icons, read with resolveThemeValue(...).float. */
    val iconAlpha = R.dimen.icon_alpha

    fun getThemeInt(context: Context, attributeSet: AttributeSet?, attrRes: IntArray, attrIndex: Int, defValue: Int) =
        context.getThemeInt(attributeSet, attrRes, attrIndex, defValue)

    fun getThemeBoolean(context: Context, attributeSet: AttributeSet?, attrRes: IntArray, attrIndex: Int, defValue: Boolean) =
        context.getThemeBoolean(attributeSet, attrRes, attrIndex, defValue)
}
