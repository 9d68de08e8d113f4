package textviews

import android.widget.TextView
import app.TypefaceHelper

/** The app's bold font on this text. */
fun TextView.setBoldStyle() = TypefaceHelper.applyBoldFontDefault(this)

/** The app's regular font on this text. */
fun TextView.setNormalStyle() = TypefaceHelper.applyRegularFontDefault(this)
