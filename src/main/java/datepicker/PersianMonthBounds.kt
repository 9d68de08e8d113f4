package datepicker

import app.calendar.PersianDate
import java.util.Calendar
import ui.CoroutineViewModel

/** Runs block; an exception goes to the view model's error instead of the caller. */
internal inline fun CoroutineViewModel.runSafe(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        postError(e)
    }
}

/** Days in this zero-based Persian month: 31 in the first six, 30 after, 29 or 30 in the last. */
private fun Int.persianMonthLength(year: Int): Int = when {
    this < 6 -> 31
    this < 11 -> 30
    // The last month has 30 days in a leap year: the day after its 29th is still in the same year.
    else -> if (PersianDate(PersianDate(year, 12, 29).gregorian.apply { add(Calendar.DAY_OF_MONTH, 1) }).year == year) 30 else 29
}

/**
 * The last day that can be picked in this zero-based Persian month of year: the month's length,
 * or the bound's day when the bound falls in this month.
 */
internal fun Int.maxDayOfMonth(year: Int, bound: Calendar?): Int {
    if (bound != null) {
        val date = PersianDate(bound)
        if (date.year == year && date.month - 1 == this) return date.day
    }
    return persianMonthLength(year)
}

/** The first day that can be picked in this zero-based Persian month of year: 1, or the bound's day in its month. */
internal fun Int.minDayOfMonth(year: Int, bound: Calendar): Int {
    val date = PersianDate(bound)
    return if (date.year == year && date.month - 1 == this) date.day else 1
}
