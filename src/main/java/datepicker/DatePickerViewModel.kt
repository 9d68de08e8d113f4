/*
 * Keeps a date picker's state: the chosen date as a Gregorian Calendar in dateLiveData, and a
 * ShowTypeController in dateRangeLiveData with wheel offsets and min and max day, month and year.
 * The selection lives in mDay, mMonth and mYear, in Persian terms when the default locale is
 * Persian. Reading currentDay, currentMonth or currentYear clamps the selection to limits that
 * depend on the selected year and month. applySelected publishes the result.
 */
package datepicker

import app.model.Language

import app.calendar.PersianDate

import ui.CoroutineViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DatePickerViewModel: CoroutineViewModel() {
	/**
	 * Stays null until setDate or setTimeZone assigns it; getCalendar then falls back to a fresh
	 * Calendar for now.
	 */
	private val mutableDate = MutableLiveData<Calendar?>(null)
	val dateLiveData: LiveData<Calendar?> = mutableDate

	private val mutableDateRange = MutableLiveData<ShowTypeController>()
	val dateRangeLiveData: LiveData<ShowTypeController> = mutableDateRange

	private fun getCalendar(): Calendar {
		return mutableDate.value ?: Calendar.getInstance()
	}

	/**
	 * Month is 0-based as in Calendar. A stored Calendar is changed in place and reassigned, and
	 * LiveData notifies observers on every assignment.
	 */
	fun setDate(year: Int, month: Int, day: Int) {
		runSafe {
			getCalendar().apply {
				set(year, month, day)
			}
				.run {
					mutableDate.value = this
				}
		}
	}

	private var minDate: Calendar? = null
	private var maxDate: Calendar? = null

	/**
	 * Bounds keep the current time of day. currentDay() then re-clamps the selection, reaching
	 * year and month through maxDay.
	 */
	fun setDateRange(
		minYear: Int,
		minMonth: Int,
		minDay: Int,
		maxYear: Int,
		maxMonth: Int,
		maxDay: Int,
	) {
		minDate = Calendar.getInstance().apply {
			set(minYear, minMonth, minDay)
		}
		maxDate = Calendar.getInstance().apply {
			set(maxYear, maxMonth, maxDay)
		}
		currentDay()
	}

	/**
	 * value is the day wheel index from the lowest allowed day: minDay 5 and value 2 give mDay 7,
	 * which updateDDay then clamps.
	 */
	fun shiftDay(value: Int) {
		mDay = if (minDay() > 0) {
			minDay() + value
		} else {
			value
		}
		updateDDay()
	}

	/**
	 * value counts from minMonth, e.g. minMonth 3 and value 2 give mMonth 5; the day offset is
	 * refreshed because day limits depend on the month.
	 */
	fun shiftMonth(value: Int) {
		mMonth = if (minMonth() > 0) {
			minMonth() + value
		} else {
			value
		}
		updateDMonth()
		updateDDay()
	}

	fun setTimeZone(timeZone: TimeZone) {
		runSafe {
			getCalendar().apply {
				setTimeZone(timeZone)
			}
				.run {
					mutableDate.value = this
				}
		}
	}

	fun shiftYear(value: Int) {
		mYear = getCurrentYear() + value
		updateDYear()
	}

	/**
	 * A Persian selection is converted first, so dateLiveData always gets a Gregorian date.
	 */
	fun applySelected() {
		if (usePersianCalendar()) {
			resetPrsDate()
		} else {
			setDate(currentYear(), currentMonth(), currentDay())
		}
	}

	fun getCurrentYear(): Int {
		val calendar = Calendar.getInstance()
		val year = calendar[Calendar.YEAR]
		return if (usePersianCalendar()) {
			PersianDate(calendar).year
		} else {
			year
		}
	}

	private var dDDay = 0

	/**
	 * Offset of the day from the lowest allowed day, e.g. minDay 5 and day 12 give 7. While the
	 * range value is null, as during init, the copy does nothing.
	 */
	private fun updateDDay(): Int {
		dDDay = if (minDay() > 0) {
			if (minDay() > currentDay()) {
				mDay = minDay()
				0
			} else {
				currentDay() - minDay()
			}
		} else {
			currentDay()
		}
		mutableDateRange.value = mutableDateRange.value?.copy(dDay = dDDay)
		return dDDay
	}

	private var dDMonth = 0
	/**
	 * Clamping the month can move the day limits, so the day offset is recomputed as well.
	 */
	private fun updateDMonth(): Int {
		dDMonth = if (minMonth() > 0) {
			if (minMonth() >= currentMonth()) {
				mMonth = minMonth()
				0
			} else {
				currentMonth() - minMonth()
			}
		} else {
			currentMonth()
		}
		mutableDateRange.value =
			mutableDateRange.value?.copy(dMonth = dDMonth, dDay = updateDDay())
		return dDMonth
	}

	private var dDYear = 0
	private fun updateDYear(): Int {

		// The year wheel's index counts from today's year, as shiftYear reads it.
		dDYear = currentYear() - getCurrentYear()

		mutableDateRange.value = mutableDateRange.value?.copy(dYear = dDYear)

		updateDMonth()
		updateDDay()
		return dDYear
	}


	private var mDay = getCalendar()[Calendar.DAY_OF_MONTH]
	private var mMonth = getCalendar()[Calendar.MONTH]
	private var mYear = Calendar.getInstance()[Calendar.YEAR]

	private fun currentDay(): Int {
		// coerceAtLeast runs last, so if minDay exceeds maxDay the minimum wins.
		mDay = mDay.coerceAtMost(maxDay()).coerceAtLeast(minDay())
		return mDay
	}

	private var mMaxDay = 30
	/**
	 * For Gregorian dates this is the max date's day when the selection falls in its year and
	 * month; otherwise it is the month's length, e.g. 29 for February 2024. The day is set to 1
	 * before the month so that a day such as 31 cannot roll into the next month.
	 */
	private fun maxDay(): Int {
		mMaxDay = 30
		val calendar = maxDate
		if (usePersianCalendar()) {
			mMaxDay = currentMonth().maxDayOfMonth(currentYear(), calendar)
			mutableDateRange.value = mutableDateRange.value?.copy(maxDay = mMaxDay)
			return mMaxDay
		}
		if (calendar != null && currentYear() == calendar[Calendar.YEAR] && currentMonth() == calendar[Calendar.MONTH]) {
			mMaxDay = calendar[Calendar.DAY_OF_MONTH]
		} else {
			mMaxDay = Calendar.getInstance().run {
				set(Calendar.DAY_OF_MONTH, 1)
				set(Calendar.YEAR, currentYear())
				set(Calendar.MONTH, currentMonth())
				getActualMaximum(Calendar.DAY_OF_MONTH)
			}
		}

		mutableDateRange.value = mutableDateRange.value?.copy(maxDay = mMaxDay)
		return mMaxDay
	}

	private var mMaxMonth = 11

	@Suppress("NAME_SHADOWING")
	private fun maxMonth(): Int {
		mMaxMonth = 11
		val calendar = maxDate
		if (calendar != null) {
			val currentCalendar = Calendar.getInstance().apply {
				timeInMillis = calendar.timeInMillis
			}
			if (usePersianCalendar()) {
				PersianDate(currentCalendar)
					.run {
						currentCalendar[Calendar.DAY_OF_MONTH] = 1
						currentCalendar[Calendar.YEAR] = year
						currentCalendar[Calendar.MONTH] = month - 1
					}
			}

			if (currentCalendar[Calendar.YEAR] == currentYear()) {
				mMaxMonth = currentCalendar[Calendar.MONTH]
				mutableDateRange.value = mutableDateRange.value?.copy(maxMonth = mMaxMonth)
				return mMaxMonth
			}
		}
		mutableDateRange.value = mutableDateRange.value?.copy(maxMonth = mMaxMonth)

		return mMaxMonth
	}

	private var mMaxYear = 2100
	/**
	 * Year 2100 without a max date, otherwise the max date's year, converted when Persian.
	 */
	private fun maxYear(): Int {
		val current = Calendar.getInstance().apply {
			set(Calendar.YEAR, 2100)
		}
		val calendar = maxDate
		if (calendar != null) {
			current.timeInMillis = calendar.timeInMillis
		}

		if (usePersianCalendar()) {
			PersianDate(current)
				.run {
					current.set(Calendar.YEAR, year)
				}
		}

		mMaxYear = current[Calendar.YEAR]
		mutableDateRange.value = mutableDateRange.value?.copy(maxYear = mMaxYear)

		return mMaxYear
	}

	private var mDDay = 1
	/**
	 * 1 unless the selection is in the lower bound's year and month. Without minDate, today's date
	 * is the bound, so earlier days of this month are excluded.
	 */
	private fun minDay(): Int {
		mDDay = 1
		val calendar = Calendar.getInstance()
		minDate?.also {
			calendar.timeInMillis = it.timeInMillis
		}
		if (usePersianCalendar()) {
			mDDay =
				currentMonth().minDayOfMonth(currentYear(), calendar)
			mutableDateRange.value = mutableDateRange.value?.copy(minDay = mDDay)
			return mDDay
		}
		if (currentYear() == calendar[Calendar.YEAR] && currentMonth() == calendar[Calendar.MONTH]) {
			mDDay = calendar[Calendar.DAY_OF_MONTH]
		}
		mutableDateRange.value = mutableDateRange.value?.copy(minDay = mDDay)
		return mDDay
	}

	private var mDMonth = 0
	/**
	 * 0 unless minDate, or today when it is unset, lies in the selected year.
	 */
	private fun minMonth(): Int {
		mDMonth = 0
		val calendar = Calendar.getInstance()
		minDate?.also {
			calendar.timeInMillis = it.timeInMillis
		}
		if (usePersianCalendar()) {
			PersianDate(calendar).run {
				calendar[Calendar.DAY_OF_MONTH] = 1
				calendar[Calendar.YEAR] = year
				calendar[Calendar.MONTH] = month - 1
			}
		}
		if (calendar[Calendar.YEAR] == currentYear()) {
			mDMonth = calendar[Calendar.MONTH]
		}
		mutableDateRange.value = mutableDateRange.value?.copy(minMonth = mDMonth)
		return this.mDMonth
	}

	private var mDYear = Calendar.getInstance()[Calendar.YEAR]
	private fun minYear(): Int {
		val current = Calendar.getInstance()
		minDate?.also {
			current.timeInMillis = it.timeInMillis
		}
		if (usePersianCalendar()) {
			PersianDate(current).run {
				current.set(Calendar.YEAR, year)
			}
		}

		mDYear = current[Calendar.YEAR]
		mutableDateRange.value = mutableDateRange.value?.copy(minYear = mDYear)
		return mDYear
	}

	private fun currentMonth(): Int {
		mMonth = mMonth.coerceAtMost(maxMonth()).coerceAtLeast(minMonth())
		return mMonth
	}

	private fun currentYear(): Int {
		mYear = mYear.coerceAtMost(maxYear()).coerceAtLeast(minYear())
		return mYear
	}

	// Starts the selection at today's date in the Persian calendar
	private fun setDates() {
		if (usePersianCalendar()) {
			PersianDate(Calendar.getInstance()).apply {
				mDay = day
				mMonth = month - 1
				mYear = year
			}
		}
	}

	/**
	 * Read from the default locale on every call.
	 */
	private fun usePersianCalendar(): Boolean {
		return Language.fromLocale(Locale.getDefault()).isPersian
	}

	/**
	 * Persian selections are seeded first. While the arguments are evaluated the range value is
	 * null, so their copy updates are lost and only this assignment publishes.
	 */
	init {
		if (usePersianCalendar()) {
			setDates()
		}
		mutableDateRange.value = ShowTypeController(
			dDay = updateDDay(),
			minDay = minDay(),
			maxDay = maxDay(),
			dMonth = updateDMonth(),
			minMonth = minMonth(),
			maxMonth = maxMonth(),
			dYear = updateDYear(),
			minYear = minYear(),
			maxYear = maxYear(),
		)
	}

	private fun resetPrsDate() {
		// PersianDate takes a 1-based month, hence the +1.
		PersianDate(
			currentYear(),
			currentMonth() + 1,
			currentDay()
		).gregorian.run {
			setDate(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
		}
	}

}
