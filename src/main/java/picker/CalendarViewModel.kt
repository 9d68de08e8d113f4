/*
 * Holds picker state in three parts: a time-bearing calendar published through date, an optional
 * min/max range, and a separate day-only selectedDate that observers cannot watch.
 */
package picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import java.util.TimeZone
import ui.CoroutineViewModel

/**
 * View модель, хранящая дату для pickers.
 */
class CalendarViewModel : CoroutineViewModel() {

    private val mutableDate = MutableLiveData(Calendar.getInstance())
    val date: LiveData<Calendar> = mutableDate

    private val mutableRange = MutableLiveData<DateRange?>(null)
    val range: LiveData<DateRange?> = mutableRange

    fun setRange(minCalendar: Calendar, maxCalendar: Calendar) {
        mutableRange.value = DateRange(minCalendar, maxCalendar)
    }

    /**
     * Falls back to a new Calendar only when the LiveData holds null; otherwise setTime and
     * setTimeZone change the stored instance in place.
     */
    private val currentDate: Calendar
        get() = mutableDate.value ?: Calendar.getInstance()

    var selectedDate: Calendar = Calendar.getInstance()
        private set

    /**
     * Сохраняет выбранный день с обнулённым временем.
     */
    fun setDate(millis: Long) {
        // Calendar.getInstance uses the default time zone, so 14:35 on a day in that zone becomes
        // 00:00:00.000 of the same day.
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        selectedDate = cal
    }

    fun setTime(hour: Int, minute: Int) {
        currentDate.set(Calendar.HOUR_OF_DAY, hour)
        currentDate.set(Calendar.MINUTE, minute)
        // The same instance is set back so observers hear of the change, because LiveData notifies
        // on every assignment to value.
        mutableDate.value = currentDate
    }

    /**
     * Устанавливает таймзону для календаря.
     */
    fun setTimeZone(timeZone: TimeZone) {
        launchSafely {
            currentDate.timeZone = timeZone
            mutableDate.value = currentDate
        }
    }
}
