package dimens

import android.content.Context
import app.ui.widgets.dpToPx
import app.ui.widgets.spToPx

/** The pixels of [value] dp on this screen (the commissions list's offsets and margins). */
fun Context.pxToDp(value: Int): Int = dpToPx(value)

/** The pixels of [value] sp on this screen, as a text size. */
fun Context.pxToSp(value: Int): Float = spToPx(value).toFloat()
