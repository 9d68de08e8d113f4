/*
 * Helpers for Locale: a list separator that uses the Arabic comma for Arabic and Persian and a
 * plain comma otherwise, plus a fallback locale.
 */
package app.res.values

import java.util.Locale

fun Locale.getListSeparator(): String = when {
    this.isPersian() ||
            this.isArabic() -> "،"

    else -> ","
}

private fun Locale.isArabicSaudi(): Boolean {
    return language == "ar" && country == "SA"
}

fun Locale.isArabic(): Boolean {
    return language == "ar"
}

private fun Locale.isBengaliBangladesh(): Boolean {
    return language == "bn" && country == "BD"
}

fun Locale.isPersian(): Boolean {
    return language == "fa"
}

/**
 * Ignores the receiver. It returns the device default, or English when that default is Arabic
 * (Saudi Arabia) or Bengali (Bangladesh).
 */
fun Locale.fallbackLocale(): Locale {
    var fallbackLocale = Locale.getDefault()

    if (fallbackLocale.isArabicSaudi() || fallbackLocale.isBengaliBangladesh()) {
        fallbackLocale = Locale.ENGLISH
    }

    return fallbackLocale
}
