package math

import kotlin.math.roundToInt

/**
 * Rounding of floats to whole numbers.
 */
object MathUtils {
    fun roundToInt(value: Float): Int = value.roundToInt()
}
