package datepicker

import com.quararo.shared_intercity.picker.date.DatePickerFragment

import di.Provider

abstract class DatePickerBindings {
	companion object {
		/**
		 * JvmStatic exposes this as a real static method to Java callers.
		 */
		@JvmStatic
		fun bindViewModel(instance: DatePickerFragment, viewModelProvider: Provider<DatePickerViewModel>) {
			instance.viewModelProvider = viewModelProvider
		}
	}
}
