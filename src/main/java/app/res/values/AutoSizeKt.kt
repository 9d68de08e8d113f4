/*
 * Caps a TextView's uniform auto-size range at maxSize and keeps the smallest size it already
 * allowed.
 */
package app.res.values

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.ui.widgets.dpToPx

fun TextView.limitAutoSizeMax(maxSize: Int) {
    val smallestSize = TextViewCompat.getAutoSizeTextAvailableSizes(this)[0]
    // If the current smallest size is not below maxSize, min becomes maxSize - 1 so min stays
    // below max. For example, smallest 40 and max 30 give 29 to 30.
    val minSize = if (smallestSize >= maxSize) {
        maxSize - 1
    } else {
        smallestSize
    }
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this,
        minSize,
        maxSize,
        context.dpToPx(1),
        0
    )
}
