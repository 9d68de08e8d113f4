package colors

import androidx.core.graphics.ColorUtils

/**
 * This colour with its alpha replaced by [alpha] (0..255).
 */
fun Int.alpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)
