/*
 * Stand-in for the Persian (Solar Hijri) calendar library that app.calendar.PersianDate imports,
 * which no registry serves. It converts for real, through day numbers, with the 33-year cycle
 * breaks of the arithmetic Jalali calendar.
 */
package persiandate

import java.util.Calendar
import java.util.GregorianCalendar

/** A Persian date (year, month 1..12, day 1..31). */
class PersianCalendarDate(private var year: Int, private var month: Int, private var day: Int) {

    constructor(calendar: GregorianCalendar) : this(0, 0, 0) {
        val dayNumber = gregorianToDayNumber(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)
        )
        val (y, m, d) = dayNumberToPersian(dayNumber)
        year = y
        month = m
        day = d
    }

    fun year(): Int = year

    fun month(): Int = month

    fun day(): Int = day

    /** Stored as given; a day past the month's end carries into the next month on conversion. */
    fun setDay(day: Int) {
        this.day = day
    }

    fun toGregorian(): GregorianCalendar {
        val (y, m, d) = dayNumberToGregorian(persianToDayNumber(year, month, day))
        return GregorianCalendar(y, m - 1, d)
    }

    override fun toString(): String = "$year/$month/$day"

    private class YearInfo(val leap: Int, val gregorianYear: Int, val march: Int)

    private companion object {
        val BREAKS = intArrayOf(
            -61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178
        )

        /** Leap state of a Persian year and the March day of the Gregorian year on which it starts. */
        fun yearInfo(persianYear: Int): YearInfo {
            val gregorianYear = persianYear + 621
            var leapPersian = -14
            var previous = BREAKS[0]
            var jump = 0
            for (i in 1 until BREAKS.size) {
                val next = BREAKS[i]
                jump = next - previous
                if (persianYear < next) break
                leapPersian += jump / 33 * 8 + jump % 33 / 4
                previous = next
            }
            var n = persianYear - previous
            leapPersian += n / 33 * 8 + (n % 33 + 3) / 4
            if (jump % 33 == 4 && jump - n == 4) leapPersian += 1
            val leapGregorian = gregorianYear / 4 - (gregorianYear / 100 + 1) * 3 / 4 - 150
            val march = 20 + leapPersian - leapGregorian
            if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33
            var leap = ((n + 1) % 33 - 1) % 4
            if (leap == -1) leap = 4
            return YearInfo(leap, gregorianYear, march)
        }

        fun persianToDayNumber(year: Int, month: Int, day: Int): Int {
            val info = yearInfo(year)
            return gregorianToDayNumber(info.gregorianYear, 3, info.march) +
                (month - 1) * 31 - month / 7 * (month - 7) + day - 1
        }

        fun dayNumberToPersian(dayNumber: Int): Triple<Int, Int, Int> {
            val gregorianYear = dayNumberToGregorian(dayNumber).first
            var year = gregorianYear - 621
            val info = yearInfo(year)
            var k = dayNumber - gregorianToDayNumber(gregorianYear, 3, info.march)
            if (k >= 0) {
                if (k <= 185) return Triple(year, 1 + k / 31, k % 31 + 1)
                k -= 186
            } else {
                year -= 1
                k += 179
                if (info.leap == 1) k += 1
            }
            return Triple(year, 7 + k / 30, k % 30 + 1)
        }

        /** Julian day number of a Gregorian date (month 1..12). */
        fun gregorianToDayNumber(year: Int, month: Int, day: Int): Int {
            var d = (year + (month - 8) / 6 + 100100) * 1461 / 4 +
                (153 * ((month + 9) % 12) + 2) / 5 + day - 34840408
            d = d - (year + 100100 + (month - 8) / 6) / 100 * 3 / 4 + 752
            return d
        }

        fun dayNumberToGregorian(dayNumber: Int): Triple<Int, Int, Int> {
            var j = 4 * dayNumber + 139361631
            j += (4 * dayNumber + 183187720) / 146097 * 3 / 4 * 4 - 3908
            val i = j % 1461 / 4 * 5 + 308
            val day = i % 153 / 5 + 1
            val month = i / 153 % 12 + 1
            val year = j / 1461 - 100100 + (8 - month) / 6
            return Triple(year, month, day)
        }
    }
}
