package datepicker

import javax.inject.Provider

/**
 * Gives a new DatePickerViewModel on each get(); the fragments keep one per navigation graph.
 */
class DatePickerProviderFactory : Provider<DatePickerViewModel> {

    override fun get(): DatePickerViewModel = DatePickerViewModel()

    companion object {
        @JvmStatic
        fun create(): DatePickerProviderFactory = DatePickerProviderFactory()
    }
}
