/*
 * Static injection helper that stores a Dagger Factory of DatePickerViewModel on a
 * DatePickerFragment.
 */
package datepicker

import com.quararo.shared_intercity.picker.date.DatePickerFragment

import dagger.internal.Factory

abstract class DatePickerBindings {
	companion object {
		@JvmStatic
		fun bindViewModel(instance: DatePickerFragment, viewModelProvider: Factory<DatePickerViewModel>) {
			instance.viewModelProvider = viewModelProvider
		}
	}
}
