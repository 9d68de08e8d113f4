/*
 * Checks SunCalculator's sunrise and sunset against almanac clock times, allowing three minutes
 * either way. Each test runs with the default zone set to UTC by the @Before method and put back
 * by the @After method, so the calendars built by day and assertClock read in that zone unless a
 * test sets another one. Results are read from the map that getSunTimes returns, under the keys
 * Sunrise and Sunset.
 */
package app.util2

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Sunrise and sunset that the map's day/night theme (DaylightCalculator) compares the clock with. */
class SunCalculatorTest {

    /**
     * Read when the instance is built, which is before utc() runs, so restore() can put back
     * whatever zone the JVM had.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun restore() = TimeZone.setDefault(zone)

    /**
     * Gives noon on the given day in the default zone; the month is 1-based here and shifted to
     * Calendar's 0-based month, so day(2024, 6, 21) is 21 June 2024 at 12:00.
     */
    private fun day(year: Int, month: Int, day: Int): Date = GregorianCalendar(year, month - 1, day, 12, 0).time

    private fun assertClock(expectedMinuteOfDay: Int, time: Any?) {
        val calendar = Calendar.getInstance().apply { this.time = time as Date }
        // Turns the time into minutes since midnight in the default zone; for example 03:43 gives
        // 3*60+43 = 223.
        val minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        // An expected value of 223 accepts any reading from 220 through 226; the message shows
        // both values when the check fails.
        assertTrue("$minuteOfDay vs $expectedMinuteOfDay", abs(minuteOfDay - expectedMinuteOfDay) <= 3)
    }

    @Test
    fun londonMidsummerRisesAndSetsAtTheAlmanacTimes() {
        val times = SunCalculator(51.5074, -0.1278).getSunTimes(day(2024, 6, 21))

        assertClock(3 * 60 + 43, times["Sunrise"])
        assertClock(20 * 60 + 21, times["Sunset"])
    }

    @Test
    fun losAngelesSetsInTheEveningOfItsOwnDay() {
        // Set after utc() so that both the noon date and the clock reading are in GMT-8, where the
        // local sunrise and sunset fall on the same calendar day; the before check then requires
        // sunrise to come first.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-08:00"))
        val times = SunCalculator(34.0522, -118.2437).getSunTimes(day(2024, 6, 21))

        assertClock(4 * 60 + 42, times["Sunrise"])
        assertClock(19 * 60 + 8, times["Sunset"])
        assertTrue((times["Sunrise"] as Date).before(times["Sunset"] as Date))
    }

    @Test
    fun anotherDaysTimesFallOnThatDay() {
        val sunrise = SunCalculator(51.5074, -0.1278).getSunTimes(day(2024, 6, 21))["Sunrise"] as Date
        val calendar = Calendar.getInstance().apply { time = sunrise }

        // Calendar months are 0-based, so June is compared as Calendar.JUNE and not as 6.
        assertEquals(listOf(2024, Calendar.JUNE, 21), listOf(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]))
    }

    @Test
    fun polarDayAndPolarNightHaveNeitherSunriseNorSunset() {
        // At about 69° north the sun stays up through the June solstice and stays below the
        // horizon at the December one, so both dates must give null for both keys.
        val murmansk = SunCalculator(68.97, 33.09)

        listOf(day(2024, 6, 21), day(2024, 12, 21)).forEach { date ->
            val times = murmansk.getSunTimes(date)
            assertNull(times["Sunrise"])
            assertNull(times["Sunset"])
        }
    }
}
