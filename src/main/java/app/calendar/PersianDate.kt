/*
 * Converts between Gregorian instants and Persian year, month and day, using PersianCalendarDate
 * plus its own corrections. The Calendar constructor runs convertFromGregorian. The gregorian
 * property runs convertToGregorian on each read, which removes the day that convertFromGregorian
 * adds in the same Persian years.
 */
package app.calendar

import persiandate.PersianCalendarDate
import java.util.Calendar
import java.util.GregorianCalendar

class PersianDate private constructor() {
    /**
     * Assigned only by the constructors. The converter branches below use months 1 to 12.
     */
    var year: Int = 0
        private set
    var month: Int = 0
        private set
    var day: Int = 0
        private set

    /**
     * Rebuilt from the stored fields on every read, and nothing is cached.
     */
    val gregorian: GregorianCalendar
        get() {
            val persianCalendar = PersianCalendarDate(this.year, this.month, this.day)
            val gregorian = convertToGregorian(persianCalendar)
            return gregorian
        }

    constructor(calendar: Calendar) : this() {
        // A fresh GregorianCalendar in the default time zone copies only the instant. The caller's
        // calendar is left untouched, and the date fields are read in the default zone.
        val gregorianCalendar = GregorianCalendar()
        gregorianCalendar.timeInMillis = calendar.timeInMillis
        val persianCalendar = convertFromGregorian(gregorianCalendar)
        this.year = persianCalendar.year()
        this.month = persianCalendar.month()
        this.day = persianCalendar.day()
    }

    constructor(year: Int, month: Int, day: Int) : this() {
        this.year = year
        this.month = month
        this.day = day
    }

    private fun convertFromGregorian(calendar: GregorianCalendar): PersianCalendarDate {
        val gregorianDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, so adding one gives the 1 to 12 used in the keys below.
        val gregorianMonth = calendar.get(Calendar.MONTH) + 1
        val gregorianYear = calendar.get(Calendar.YEAR)
        val persianCalendar = PersianCalendarDate(calendar)
        // The dated branches below build new dates and keep only persianCalendar.year(), so they
        // discard this incremented day.
        if (persianCalendar.year() % 33 == 18) {
            persianCalendar.setDay(persianCalendar.day() + 1)
        }
        // The key is built only when gregorianYear % 33 == 12, so the ten dated branches apply
        // only in those years. In 2025, 20 March yields persianCalendar.year() plus one, month 1,
        // day 1.
        val nouruzDate = if (gregorianYear % 33 == 12) {
            "$gregorianDay.$gregorianMonth.$gregorianYear"
        } else {
            ""
        }
        return when {
            nouruzDate == "20.3.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year() + 1, month = 1, day = 1)
            nouruzDate == "20.4.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year(), month = 2, day = 1)
            nouruzDate == "21.5.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year(), month = 3, day = 1)
            nouruzDate == "21.6.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year(), month = 4, day = 1)
            nouruzDate == "22.7.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year(), month = 5, day = 1)
            nouruzDate == "22.8.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year(), month = 6, day = 1)
            nouruzDate == "22.9.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year(), month = 7, day = 1)
            nouruzDate == "22.10.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year(), month = 8, day = 1)
            nouruzDate == "21.11.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year(), month = 9, day = 1)
            nouruzDate == "21.12.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year(), month = 10, day = 1)
            // For gregorianYear % 33 == 13, such as 2026, 20 January maps to month 11 and 19
            // February maps to month 12. Both get day 1 and keep the year, and other dates keep
            // the adjusted value.
            gregorianYear % 33 == 13 -> {
                when {
                    "$gregorianDay.$gregorianMonth.$gregorianYear" == "20.1.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year(), month = 11, day = 1)
                    "$gregorianDay.$gregorianMonth.$gregorianYear" == "19.2.$gregorianYear" -> PersianCalendarDate(year = persianCalendar.year(), month = 12, day = 1)
                    else -> persianCalendar
                }
            }
            else -> persianCalendar
        }
    }

    private fun convertToGregorian(calendar: PersianCalendarDate): GregorianCalendar {
        val gregorianCalendar = calendar.toGregorian()
        // Removes the day that convertFromGregorian adds for the same Persian years.
        if (calendar.year() % 33 == 18) {
            gregorianCalendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        return gregorianCalendar
    }
}
