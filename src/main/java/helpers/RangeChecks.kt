package helpers

import app.ui.helpers.isInRange as inRange

/** Range checks called with the value as an argument; a null bound leaves that side open. */
fun isInRange(value: Double, min: Double?, max: Double?, inclusive: Boolean = true): Boolean =
    value.inRange(min, max, inclusive)

fun isIntInRange(value: Int, min: Int?, max: Int?, inclusive: Boolean = true): Boolean =
    value.inRange(min, max, inclusive)

/** A count of entries is within bounds that are themselves allowed. */
fun isCountInRange(count: Int, min: Int?, max: Int?): Boolean = count.inRange(min, max, true)
