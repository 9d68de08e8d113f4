/*
 * Round-trips known Gregorian days through PersianDate and back, comparing year, month and day as
 * lists.
 */
package app.calendar

import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Test

class PersianDateTest {

    /**
     * Takes a 1-based month and subtracts one, because GregorianCalendar months start at zero.
     */
    private fun gregorian(year: Int, month: Int, day: Int) = GregorianCalendar(year, month - 1, day)

    private fun PersianDate.ymd() = listOf(year, month, day)

    /**
     * Adds one back to the zero-based month so both sides compare as 1-based lists.
     */
    private fun GregorianCalendar.ymd() =
        listOf(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))

    @Test
    fun convertsGregorianDaysToPersianAndBack() {
        // Nowruz 1403, the first day of Dey 1402 and the last day of the leap year 1399.
        val cases = mapOf(
            gregorian(2024, 3, 20) to listOf(1403, 1, 1),
            gregorian(2023, 12, 22) to listOf(1402, 10, 1),
            gregorian(2021, 3, 20) to listOf(1399, 12, 30),
        )
        cases.forEach { (date, persian) ->
            assertEquals(persian, PersianDate(date).ymd())
            assertEquals(date.ymd(), PersianDate(persian[0], persian[1], persian[2]).gregorian.ymd())
        }
    }

    @Test
    fun dayBeforeNowruzStaysInTheOldYear() {
        // 19 March 2024 is the day before Nowruz 1403, so it must still fall on the 29th of the
        // last month of 1402.
        assertEquals(listOf(1402, 12, 29), PersianDate(gregorian(2024, 3, 19)).ymd())
    }
}
