/*
 * String helpers for display: number cleanup, arrow replacement and thin wrappers over
 * TypefaceHelper.
 */
package app.ui.helpers

import android.text.SpannableString
import app.TypefaceHelper
import app.driver2.NumberFormatter

/**
 * Keeps only digits and dots, converts the digits to Latin ones, then strips outer dots; "~1.5
 * km." gives "1.5", while inner dots stay.
 */
fun String.formatNumber(): String {
    val filtered = buildString {
        this@formatNumber.forEach { c ->
            if (c.isDigit() || c == '.') append(c)
        }
    }
    val latin = NumberFormatter().toLatinDigits(filtered)
    return latin.trimStart('.').trimEnd('.')
}

fun String.replaceArrow(): String {
    // Returns the same instance when there is no arrow to replace.
    if (!contains('→')) return this
    return replace('→', '➞')
}

fun String?.safeText2(): String = TypefaceHelper.normalizeCyrillic(this)

fun String.toSpecialSpannable(): SpannableString = TypefaceHelper.boldMarkedText(this)
