@file:JvmName("LocaleKt")

package app.content

import java.util.Locale

private fun isArabicSaudi(locale: Locale): Boolean {
  // Both language and country must match; plain ar or bn stays unchanged.
  return locale.language == "ar" && locale.country == "SA"
}

private fun isBengaliBangladesh(locale: Locale): Boolean {
  return locale.language == "bn" && locale.country == "BD"
}

// Replaces ar-SA and bn-BD with English, keeps any other locale.
fun Locale.toSupportedLocale(): Locale {
  return if (isArabicSaudi(this) || isBengaliBangladesh(this)) {
    Locale.ENGLISH
  } else {
    this
  }
}
