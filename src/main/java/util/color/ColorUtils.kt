/*
 * Parses colour strings and picks black or white text for a background colour.
 */
package util.color

import android.graphics.Color

fun String.parseColorOrDefault(default: Int = 0): Int {
    return try {
        Color.parseColor(this)
    } catch (t: Throwable) {
        default
    }
}

fun String.contrastColor(): Int {
    val color = try {
        this.replace("#", "").toInt(16)
    } catch (t: Throwable) {
        0
    }

    // Hex values above 0x7FFFFF get black: "#FFFFFF" gives black. Strings that cannot be parsed
    // become 0 and get white.
    return if (color > 0x7fffff) {
        Color.BLACK
    } else {
        Color.WHITE
    }
}
