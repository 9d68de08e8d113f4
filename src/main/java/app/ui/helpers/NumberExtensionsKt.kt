/*
 * Numeric helpers: range checks where a null bound means unbounded, half-even rounding through
 * BigDecimal, US-locale two-decimal price text with null shown as 0.00, and a nullable Boolean
 * mapped to 1 only when true.
 */
package app.ui.helpers

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

fun Double.isInRange(lowerBound: Double?, upperBound: Double?, inclusive: Boolean = true): Boolean {
    val lower = lowerBound ?: Double.NEGATIVE_INFINITY
    val upper = upperBound ?: Double.POSITIVE_INFINITY
    return when {
        inclusive -> this in lower..upper
        else -> this > lower && this < upper
    }
}

fun Int.isInRange(lowerBound: Int?, upperBound: Int?, inclusive: Boolean = true): Boolean {
    val lower = lowerBound ?: Int.MIN_VALUE
    val upper = upperBound ?: Int.MAX_VALUE
    return when {
        inclusive -> this in lower..upper
        else -> this > lower && this < upper
    }
}

fun Double.roundHalfEven(scale: Int = 2): Double {
    // BigDecimal(this) keeps the double's exact binary value, so 2.675 (stored slightly below)
    // rounds to 2.67 at scale 2, not 2.68.
    return BigDecimal(this).setScale(scale, RoundingMode.HALF_EVEN).toDouble()
}

fun Double?.formatPrice() :String{
    return String.format(Locale.US,"%.2f",this ?: 0.0)
}

fun Boolean?.booleanToInt(): Int{
    return if(this == true) 1 else 0
}
