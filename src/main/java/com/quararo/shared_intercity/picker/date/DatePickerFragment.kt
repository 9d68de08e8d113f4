/*
 * Shows a dialog with day, month and year wheels whose scrolls go to a shared view model, which
 * publishes allowed ranges and selected positions back through dateRangeLiveData. onCreateDialog
 * inflates the binding and builds all three adapters before it starts observing, so each update
 * finds the adapters in place. The positive button dismisses the dialog and then applies the
 * selection, while the neutral button only dismisses it.
 */
package com.quararo.shared_intercity.picker.date

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.navigation.navGraphViewModels
import app.TypefaceHelper
import app.analytics.orders.MessageDialog
import app.resources3.LayoutIds
import app.resources3.StringIds
import com.quararo.shared_intercity.R
import com.quararo.shared_intercity.databinding.DatePickerBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import datepicker.DatePickerViewModel
import javax.inject.Provider
import ui.BaseFragment
import ui.wheel.NumberWheelAdapter
import ui.wheel.StringWheelAdapter

public class DatePickerFragment() : BaseFragment() {
    /**
     * Must be assigned before onCreateDialog, because setupYearWheel reads viewModel there and the
     * factory calls get() on first access.
     */
    lateinit var viewModelProvider: Provider<DatePickerViewModel>

    /**
     * Null outside the view's lifetime, which is why every wheel access uses safe calls.
     */
    private var binding: DatePickerBinding? = null
    private var dayAdapter: NumberWheelAdapter? = null
    private var monthAdapter: StringWheelAdapter? = null
    private var yearAdapter: NumberWheelAdapter? = null

    // Scoped to the order form's navigation graph, so the form reads the date picked here
    private val viewModel: DatePickerViewModel by navGraphViewModels(
        R.id.create_order_graph,
        factoryProducer = viewModelExtrasFactory { viewModelProvider.get() }
    )

    private fun setupDayWheel() {
        // Starts with days 1 to 30, until the first observer update replaces them with
        // minDay..maxDay.
        dayAdapter = NumberWheelAdapter(requireContext(), 1, 30)
        binding?.dayWheel?.setViewAdapter(dayAdapter)
        // Passes the wheel's new value unchanged; the view model decides what it means.
        binding?.dayWheel?.addChangingListener { wheel, oldValue, newValue ->
            viewModel.shiftDay(newValue)
        }
    }

    private fun setupMonthWheel() {
        // Covers month-name indices 0 to 11, narrowed later by setRange with minMonth..maxMonth.
        monthAdapter = StringWheelAdapter(
            requireContext(),
            resources.getStringArray(LayoutIds.monthNames), 0, 11
        )
        binding?.monthWheel?.visibility = View.VISIBLE
        binding?.monthWheel?.setViewAdapter(monthAdapter)
        binding?.monthWheel?.addChangingListener { wheel, oldValue, newValue ->
            viewModel.shiftMonth(newValue)
        }
    }

    private fun setupYearWheel() {
        // The lower bound comes from the view model's current year, so the view model is created
        // here.
        yearAdapter = NumberWheelAdapter(requireContext(), viewModel.getCurrentYear(), 2100)
        binding?.yearWheel?.visibility = View.VISIBLE
        binding?.yearWheel?.setViewAdapter(yearAdapter)
        binding?.yearWheel?.addChangingListener { wheel, oldValue, newValue ->
            viewModel.shiftYear(newValue)
        }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DatePickerBinding.inflate(layoutInflater)
        TypefaceHelper.applyFontsToViews(false, binding!!.root)
        setupDayWheel()
        setupMonthWheel()
        setupYearWheel()
        // The lifecycle owner is the fragment itself, not its view. For each wheel, the range is
        // set before the current item, so the position is applied against the new bounds.
        viewModel.dateRangeLiveData.observe(this) { controller ->
            dayAdapter?.setRange(controller.minDay, controller.maxDay)
            binding?.dayWheel?.setCurrentItem(controller.dDay)
            dayAdapter?.notifyDataInvalidatedEvent()
            binding?.dayWheel?.postInvalidate()
            monthAdapter?.setRange(controller.minMonth, controller.maxMonth)
            binding?.monthWheel?.setCurrentItem(controller.dMonth)
            monthAdapter?.notifyDataInvalidatedEvent()
            binding?.monthWheel?.postInvalidate()
            yearAdapter?.setRange(controller.minYear, controller.maxYear)
            binding?.yearWheel?.setCurrentItem(controller.dYear)
            yearAdapter?.notifyDataInvalidatedEvent()
            binding?.yearWheel?.postInvalidate()
        }
        val contentView: View = binding!!.root
        val alertDialog: Dialog? = MessageDialog.Builder(requireContext())
            .setTitleRes(StringIds.dateDialogTitle)
            .setCustomView(contentView)
            .setPositiveTextRes(StringIds.dateDialogPositive)
            .setPositiveCallback {
                // The dialog is dismissed first and only then does the view model apply the picked
                // date.
                dismiss()
                viewModel.applySelected()
            }
            .setNeutralTextRes(StringIds.dateDialogNeutral)
            .setNeutralCallback { dismiss() }
            .build()
            .getDialog()
        // If the builder yields no dialog, the default dialog is returned without the wheels.
        return if (alertDialog != null) alertDialog else super.onCreateDialog(savedInstanceState)
    }
}
