package app

import android.widget.TextView

/** [TypefaceHelper]'s default bold font, on this view and the others given. */
fun TextView.applyBoldFontDefault(vararg others: TextView) = TypefaceHelper.applyBoldFontDefault(this, *others)

/** [TypefaceHelper]'s default regular font, on this view and the others given. */
fun TextView.applyRegularFontDefault(vararg others: TextView) = TypefaceHelper.applyRegularFontDefault(this, *others)
