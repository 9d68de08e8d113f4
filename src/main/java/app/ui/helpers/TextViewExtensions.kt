/*
 * TextView helpers for capped badge counts, tinting compound drawables and uniform text
 * autosizing.
 */
package app.ui.helpers

import android.content.res.ColorStateList
import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.driver2.NumberFormatter
import app.drawable.tint
import app.ui.widgets.dpToPx

fun TextView.setBadgeCount(count: Int) {
    val formatter = NumberFormatter()
    // Caps the display at nine: 12 shows "9+" and 9 shows "9"; a negative count is formatted as it
    // is.
    val capped = minOf(9, count)
    val base = formatter.formatInteger(capped)
    val formatted = if (count > 9) "$base+" else base
    text = formatted
}

fun TextView?.tintCompoundDrawables(color: ColorStateList) {
    this ?: return
    compoundDrawablesRelative.forEach { drawable ->
        drawable.tint(color)
        // Invalidates after tinting so the drawable is redrawn; empty slots are skipped by the
        // safe call.
        drawable?.invalidateSelf()
    }
}

fun TextView?.fitTextToSize(width: Int) {
    this ?: return
    // Takes the first available autosize size, so the view must already have at least one.
    val defValue = TextViewCompat.getAutoSizeTextAvailableSizes(this)[0]
    // Keeps the minimum below the maximum: with a first size of 40 and a width of 30, text sizes
    // range from 29 to 30 px.
    val maxValue = if (defValue >= width) width - 1 else defValue
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, maxValue, width, context.dpToPx(1), TypedValue.COMPLEX_UNIT_PX)
}
