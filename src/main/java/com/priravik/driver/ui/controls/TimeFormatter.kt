/*
 * Formats seconds as mm:ss, or as hh:mm:ss from one hour up. For example, 3725 gives 01:02:05 and
 * 125 gives 02:05.
 */
package com.priravik.driver.ui.controls

import app.content.toSupportedLocale
import java.util.Locale

fun formatDuration(seconds: Long): String {
    val h = (seconds / 3600).toInt()
    val m = ((seconds % 3600) / 60).toInt()
    val s = (seconds % 60).toInt()
    val locale = Locale.getDefault().toSupportedLocale()

    return if (h > 0) {
        String.format(locale,"%02d:%02d:%02d", h, m, s)
    } else {
        String.format(locale,"%02d:%02d", m, s)
    }
}
