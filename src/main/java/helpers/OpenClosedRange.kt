package helpers

/** Whether the value lies in (lower, upper]: above [lower], at most [upper]. */
fun Int.isInRangeOpenClosed(lower: Int, upper: Int): Boolean = this > lower && this <= upper
