/*
 * Shows a date picker dialog starting on the navigation argument's date, optionally bounded by
 * minimum and maximum dates and read in a given time zone. The confirmed day goes into a shared
 * Calendar and is published as a Date through the fragment result API.
 */
package com.quararo.calsavo.activatepremium

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import app.calsavo.navargs.DatePickerFragmentArgs
import java.util.Calendar
import ui.BaseFragment

class CalsavoDatePickerFragment : BaseFragment() {

    private val viewModel by navArgs<DatePickerFragmentArgs>()

    /**
     * Falls back to the device's default zone when no time zone is passed. The same instance
     * serves setup and the listener, so the hour and minute from current survive the pick.
     */
    private val calendar by lazy {
        Calendar.getInstance().apply {
            viewModel.timeZone?.let {
                timeZone = it
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the date passed in the arguments as the default date in the picker.
        val dialog: DatePickerDialog

        calendar.time = viewModel.current
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // Create a new instance of DatePickerDialog and return it.
        dialog = DatePickerDialog(
            requireContext(),
            DateSetListener { (pickedYear, monthOfYear, dayOfMonth) ->
                calendar[pickedYear, monthOfYear] = dayOfMonth
                // Only year, month and day were changed, so a current of 3 May 14:30 picked as 10
                // June yields 10 June 14:30.
                setFragmentResult(FRAGMENT_REQUEST_KEY, bundleOf(PICK_DATE_RESULT to calendar.time))
            },
            year,
            month,
            day
        )
        viewModel.minDate?.let {
            dialog.datePicker.minDate = it.time
        }
        viewModel.maxDate?.let {
            dialog.datePicker.maxDate = it.time
        }
        return dialog
    }

    // Forwards the picked year, month and day as a single triple.
    private class DateSetListener(
        private val dateSelected: (Triple<Int, Int, Int>) -> Unit
    ) : DatePickerDialog.OnDateSetListener {

        /**
         * Month is zero-based, matching Calendar.MONTH, so it is passed on unchanged.
         */
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            dateSelected(Triple(year, month, dayOfMonth))
        }
    }

    companion object {

        const val FRAGMENT_REQUEST_KEY = "pick_date_request"
        const val PICK_DATE_RESULT = "pick_date_result"

    }

}
