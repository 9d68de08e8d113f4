/*
 * Turns trip data such as waypoints, dates, times and money amounts into display strings. The
 * context is held weakly, so once it is collected, string lookups fall back to an empty string, or
 * to null in getStringById. Formatters are built once in init with the locale of that moment.
 * formatDate, however, checks the language of Locale.getDefault() on each call to choose Arabic,
 * Persian or the default day-and-month style.
 */
package app.formatting

import android.content.Context
import app.calendar.PersianDate
import app.content.toSupportedLocale
import app.driver2.NumberFormatter
import app.model.Language
import app.resources3.LayoutIds
import app.resources3.StringIds
import com.priravik.remote.dto.WaypointResponse
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TripTextFormatter(context: Context) {
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val currencyFormatter: NumberFormatter
    private val numberFormatter: NumberFormatter
    private val dayMonthFormat: SimpleDateFormat
    private val timeFormat: SimpleDateFormat // in 24 hour format

    init {
        // The currency pattern is read only once; if the context is already gone, the
        // NumberFormatter gets an empty pattern.
        val string = contextRef.get()?.getString(StringIds.currencyFormat) ?: ""
        currencyFormatter = NumberFormatter(string)
        numberFormatter = NumberFormatter()
        dayMonthFormat = SimpleDateFormat("d MMMM", Locale.getDefault())
        timeFormat = SimpleDateFormat("H:mm", Locale.getDefault().toSupportedLocale())
    }

    private fun formatDayAndMonth(calendar: Calendar): String {
        // The day digits use the supported locale and the month name uses the plain default
        // locale. Both formatters are created on each call, not cached.
        val localeDay = SimpleDateFormat("d", Locale.getDefault().toSupportedLocale())
        val localeMonth = SimpleDateFormat("MMMM", Locale.getDefault())
        // Copying the calendar's zone makes the output match that calendar rather than the
        // device's default zone.
        localeDay.timeZone = calendar.timeZone
        localeMonth.timeZone = calendar.timeZone
        return localeDay.format(calendar.time) + " " + localeMonth.format(calendar.time)
    }

    private fun formatWeekdayDate(calendar: Calendar): String {
        val persianMonths = contextRef.get()?.resources?.getStringArray(LayoutIds.persianMonths)
        val persianDate = PersianDate(calendar)
        // The Persian month is 1-based, so month 1 reads array index 0 and month 12 reads index
        // 11.
        return numberFormatter.toPersianDigits(persianDate.day.toString()) + " " + persianMonths?.get(persianDate.month - 1)
    }

    fun addressOrDefault(waypoint: WaypointResponse?, default: String): String = waypoint
        ?.mainAddress
        ?: default

    fun formatDate(value: Calendar?): String = if (value != null) {
        val currentLocale = Language.Companion.fromLocale(
            Locale.getDefault())
        when {
            currentLocale.isArabic -> formatDayAndMonth(value)
            currentLocale.isPersian -> formatWeekdayDate(value)
            else -> {
                // This formatter is shared across calls, so its zone is reset to the value's zone
                // before each format.
                dayMonthFormat.timeZone = value.timeZone
                dayMonthFormat.format(value.time)
            }
        }
    } else {
        contextRef.get()?.getString(StringIds.dateTimePlaceholder) ?: ""
    }

    /**
     * A resource id of 0 is treated as no resource and returns null without a lookup.
     */
    fun getStringById(stringRes: Int): String? = if (stringRes != 0) {
        contextRef.get()?.getString(stringRes)
    } else null

    /**
     * A null, empty or whitespace-only amount shows the money placeholder instead of being
     * formatted.
     */
    fun formatMoney(value: String?, currencySymbol: String): String = if (!value.isNullOrBlank()) {
        currencyFormatter.formatSum(value, currencySymbol)
    } else contextRef.get()?.getString(StringIds.moneyPlaceholder) ?: ""

    fun formatTime(value: Calendar?): String = if (value != null) {
        timeFormat.timeZone = value.timeZone
        timeFormat.format(value.time)
    } else {
        contextRef.get()?.getString(StringIds.dateTimePlaceholder) ?: ""
    }
}
