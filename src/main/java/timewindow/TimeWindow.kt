package timewindow

/**
 * The arrival-time range in minutes that the server gives: [first] is the lower bound, which the
 * slider starts at, [second] the upper bound.
 */
data class TimeWindow(val first: Int, val second: Int) {
    val default: Int
        get() = first

    val max: Int
        get() = second
}
