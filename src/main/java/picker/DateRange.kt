/*
 * Holds a picker's min and max calendars, and two ranges are equal only when both bounds are equal
 * as Calendar objects.
 */
package picker

import java.util.Calendar

class DateRange(
    val min: Calendar,
    val max: Calendar
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateRange) return false
        if (min != other.min) return false
        if (max != other.max) return false
        return true
    }

    override fun hashCode(): Int {
        var result = min.hashCode()
        // Uses the usual 31-multiplier combination, so swapping min and max changes the hash.
        result = 31 * result + max.hashCode()
        return result
    }

    override fun toString(): String = "Range(min=$min, max=$max)"
}
