/*
 * Converts between sp, dp and pixels using the display metrics, and inflates layouts with no
 * parent. The top-level functions forward to the Context extensions for callers that pass the
 * context explicitly.
 */
package app.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import kotlin.math.roundToInt

fun Context.spToPx(sp: Int): Int {
    // Negative values come back unchanged rather than scaled; e.g. at scaledDensity 2.0, 14 sp
    // gives 28 px but -1 stays -1.
    return when (sp >= 0) {
        true -> (sp * resources.displayMetrics.scaledDensity).roundToInt()
        false -> sp
    }
}

fun Context.dpToPx(dp: Int): Int {
    return when (dp >= 0) {
        true -> (dp * resources.displayMetrics.density).roundToInt()
        false -> dp
    }
}

fun Context.pxToDp(px: Int): Int {
    // Unlike dpToPx there is no sign check, and the result is rounded; e.g. at density 3.0, 10 px
    // gives 3 dp.
    return (px / resources.displayMetrics.density).roundToInt()
}

@SuppressLint("InflateParams")
fun Context.inflateLayout(@LayoutRes layoutId: Int): View {
    return LayoutInflater.from(this).inflate(layoutId, null)
}

/** The same helpers for callers that pass the context as the first argument. */
@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)

@JvmName("pxToDpOf")
fun pxToDp(context: Context, px: Int): Int = context.pxToDp(px)

@JvmName("inflateLayoutOf")
fun inflateLayout(context: Context, @LayoutRes layoutId: Int): View = context.inflateLayout(layoutId)
