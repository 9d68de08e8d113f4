/*
 * Shows a dialog with an hour wheel and a minute wheel and writes the chosen time into the
 * CalendarViewModel shared across the order graph. onCreateDialog inflates the layout, builds both
 * adapters seeded from the model's date, then observes the model's allowed range. When the
 * selected day is the first or last day of that range, the hour wheel is narrowed and made
 * non-cyclic, and each hour change narrows the minute wheel the same way. The adapters hold the
 * chosen value and the wheel position, and OK passes both chosen values to setTime.
 */
package com.quararo.shared_intercity.picker.time

import com.quararo.shared_intercity.R
import resources.Layouts
import databinding.CurrentLanguageSource
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.TypefaceHelper
import app.analytics.orders.MessageDialog
import app.content.toSupportedLocale
import app.resources3.StringIds
import picker.CalendarViewModel
import picker.TimePickerFragmentArgs
import kankan.wheel.widget.OnWheelChangedListener
import kankan.wheel.widget.WheelView
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter
import java.util.Calendar
import java.util.Locale
import kotlin.properties.Delegates
import ui.BaseFragment

class TimePickerFragment : BaseFragment() {

    private var binding: CurrentLanguageSource? = null
    private val args: TimePickerFragmentArgs by navArgs()
    private val navGraphEntry by lazy { findNavController().getBackStackEntry(R.id.create_order_graph) }
    /**
     * Scoped to the back stack entry of the graph that holds the time picker (the order form's), so
     * the chosen time is shared with the other destinations of that graph.
     */
    private val viewModel: CalendarViewModel by viewModels(ownerProducer = { navGraphEntry })

    /**
     * Falls back to the current time when the model holds no date yet, so the wheels always get a
     * starting hour and minute.
     */
    private val currentCalendar: Calendar
        get() = viewModel.date.value ?: Calendar.getInstance()

    /**
     * Delegates.notNull makes any read before setupHours or setupMinutes throw, so those two must
     * run before observeRange and before any wheel callback.
     */
    private var hoursAdapter: TimeWheelAdapter by Delegates.notNull()
    private var minutesAdapter: TimeWheelAdapter by Delegates.notNull()

    // region private

    private fun setupHours() {
        // For a model time of 14:37, the hour adapter starts with selectedValue 14 and index 14,
        // because its min is still 0.
        hoursAdapter = HoursWheelAdapter(requireContext()).apply {
            setSelected(currentCalendar.get(Calendar.HOUR_OF_DAY))
        }
        binding?.hoursWheel?.apply {
            isCyclic = true
            setDisableRightBorder(true)
            // The adapter listens to its own wheel so that its index and selected value follow the
            // user's scrolling.
            addChangingListener(hoursAdapter)
            viewAdapter = hoursAdapter
            currentItem = hoursAdapter.currentIndex
        }
    }

    private fun setupMinutes() {
        // For 14:37 the minute adapter gets selectedValue 37 and index 3 (37 / 10), so the wheel
        // shows "30" while 37 stays selected until the wheel is moved.
        minutesAdapter = MinutesWheelAdapter(requireContext()).apply {
            setSelected(currentCalendar.get(Calendar.MINUTE))
        }
        binding?.minutesWheel?.apply {
            isCyclic = true
            setDisableRightBorder(true)
            addChangingListener(minutesAdapter)
            viewAdapter = minutesAdapter
            currentItem = minutesAdapter.currentIndex
        }
    }

    private fun updatePlaceName() {
        // The label is filled and shown only for a non-empty place name; INVISIBLE rather than
        // GONE keeps its space in the layout.
        args.placeName?.takeIf { it.isNotEmpty() }?.let { placeName ->
            binding?.placeView?.text =
                String.format(
                    Locale.getDefault().toSupportedLocale(),
                    getString(StringIds.placeNameFormat),
                    placeName
                )
            binding?.placeView?.visibility = View.VISIBLE
        } ?: let { binding?.placeView?.visibility = View.INVISIBLE }
    }

    private fun observeRange() {
        // Despite its name, sameYear means the selected day is the range's first day, and sameMax
        // means it is the range's last day; both compare year and day-of-year, not time.
        viewModel.range.observe(this) {
            it?.run {
                val cal = viewModel.selectedDate
                val sameYear = cal.get(Calendar.YEAR) == min.get(Calendar.YEAR)
                        && cal.get(Calendar.DAY_OF_YEAR) == min.get(Calendar.DAY_OF_YEAR)
                val sameMax = cal.get(Calendar.YEAR) == max.get(Calendar.YEAR)
                        && cal.get(Calendar.DAY_OF_YEAR) == max.get(Calendar.DAY_OF_YEAR)
                // If the range runs from 09:40 today to a later day, only sameYear holds, so the
                // hours become 9..23 and the wheel stops wrapping around.
                when {
                    sameYear && sameMax -> {
                        binding?.hoursWheel?.isCyclic = false
                        hoursAdapter.setRange(
                            min.get(Calendar.HOUR_OF_DAY),
                            max.get(Calendar.HOUR_OF_DAY)
                        )
                    }
                    sameYear -> {
                        binding?.hoursWheel?.isCyclic = false
                        hoursAdapter.setRange(min.get(Calendar.HOUR_OF_DAY), 23)
                    }
                    sameMax -> {
                        binding?.hoursWheel?.isCyclic = false
                        hoursAdapter.setRange(0, max.get(Calendar.HOUR_OF_DAY))
                    }
                    else -> {
                        binding?.hoursWheel?.isCyclic = true
                        hoursAdapter.setRange(0, 23)
                    }
                }
                // setRange may move the selection and index, so the wheel is repositioned and the
                // minutes are recomputed, because the allowed minutes depend on the hour.
                binding?.hoursWheel?.currentItem = hoursAdapter.currentIndex
                updateMinutes()
            }
        }
        // Each hour scroll re-derives the minute range for the new hour.
        binding?.hoursWheel?.addChangingListener { _, _, _ -> updateMinutes() }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateMinutes() {
        // With no range published yet, the minute wheel keeps its full 0..59 setup.
        val range = viewModel.range.value ?: return
        // Builds the selected day at the chosen hour so that day and hour can be matched against
        // each end of the range.
        val minDate = Calendar.getInstance().apply {
            timeInMillis = this@TimePickerFragment.viewModel.selectedDate.timeInMillis
            set(Calendar.HOUR_OF_DAY, hoursAdapter.selectedValue)
        }
        val sameYear = minDate.get(Calendar.YEAR) == range.min.get(Calendar.YEAR)
                && minDate.get(Calendar.DAY_OF_YEAR) == range.min.get(Calendar.DAY_OF_YEAR)
                && minDate.get(Calendar.HOUR_OF_DAY) == range.min.get(Calendar.HOUR_OF_DAY)
        val sameMax = minDate.get(Calendar.YEAR) == range.max.get(Calendar.YEAR)
                && minDate.get(Calendar.DAY_OF_YEAR) == range.max.get(Calendar.DAY_OF_YEAR)
                && minDate.get(Calendar.HOUR_OF_DAY) == range.max.get(Calendar.HOUR_OF_DAY)
        when {
            sameYear && sameMax -> {
                binding?.minutesWheel?.isCyclic = false
                minutesAdapter.setRange(
                    range.min.get(Calendar.MINUTE),
                    range.max.get(Calendar.MINUTE)
                )
            }
            // With a minimum of 09:40 and hour 9 chosen, the minutes become 40..59; with step 10
            // this gives the items 40 and 50.
            sameYear -> {
                binding?.minutesWheel?.isCyclic = false
                minutesAdapter.setRange(range.min.get(Calendar.MINUTE), 59)
            }
            sameMax -> {
                binding?.minutesWheel?.isCyclic = false
                minutesAdapter.setRange(0, range.max.get(Calendar.MINUTE))
            }
            else -> {
                binding?.minutesWheel?.isCyclic = true
                minutesAdapter.setRange(0, 59)
            }
        }
        // Tells the wheel that the item count and texts have changed, so it rebuilds its items
        // before its position is set.
        minutesAdapter.notifyDataInvalidatedEvent()
        binding?.minutesWheel?.currentItem = minutesAdapter.currentIndex
        binding?.minutesWheel?.postInvalidate()
    }

    // endregion

    // region override BaseFragment

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding points to views that no longer exist; after this, the binding?. calls in
        // callbacks do nothing.
        binding = null
    }

    // endregion

    // region override DialogFragment

    override fun onCreateDialog(savedInstanceState: Bundle?) = CurrentLanguageSource.inflate(layoutInflater).apply {
        // The binding must be stored before the setup calls below, because they reach the wheels
        // through it.
        binding = this
        TypefaceHelper.applyFontsToViews(false, this.root)
    }.run {
        setupHours()
        setupMinutes()
        // Runs after both setups because its observer and its listener read both adapters.
        observeRange()
        updatePlaceName()
        MessageDialog.Builder(requireContext())
            .setTitle(args.title)
            .setCustomView(root)
            .setPositiveTextRes(StringIds.ok)
            .setPositiveCallback {
                // Stores the adapters' chosen values; if the minute wheel was never moved, this is
                // the seeded minute, e.g. 37, not a step value.
                viewModel.setTime(
                    hoursAdapter.selectedValue, minutesAdapter.selectedValue
                )
                dismiss()
            }
            .setNeutralTextRes(StringIds.cancel)
            .setNeutralCallback(::dismiss)
            .build()
            .getDialog()
    } ?: super.onCreateDialog(savedInstanceState)

    // endregion

    // region TimeWheelAdapter
    private abstract class TimeWheelAdapter(context: Context) :
        AbstractWheelTextAdapter(context, Layouts.wheelTextItem), OnWheelChangedListener {

        // selectedValue is the real hour or minute; currentIndex is the wheel position, and the
        // two differ by the range minimum and, for minutes, by the step.
        var selectedValue = 0
            protected set
        var currentIndex = 0
            protected set

        // Implementations keep the selection inside the new range and realign currentIndex to it.
        abstract fun setRange(min: Int, max: Int)

        @SuppressLint("InflateParams")
        override fun getItem(index: Int, convertView: View?, parent: ViewGroup) =
            (super.getItem(index, convertView, parent) as TextView).apply {
                TypefaceHelper.applyRegularFontDefault(this)
                text = getItemText(index)
            }

        // Made public so the fragment can force the wheel to reload after a range change.
        public override fun notifyDataInvalidatedEvent() {
            super.notifyDataInvalidatedEvent()
        }

        // Only records the position; subclasses turn the position into a value.
        override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {
            currentIndex = newValue
        }
    }
    // endregion


    private class HoursWheelAdapter(context: Context) : TimeWheelAdapter(context) {
        private var min = 0
        private var max = 23

        override fun setRange(min: Int, max: Int) {
            this.min = min
            this.max = max
            // Pulls the selection inside the range, e.g. hour 7 with range 9..23 becomes 9.
            if ((min > selectedValue) || (max <= selectedValue)) {
                selectedValue = selectedValue.coerceIn(min, max)
            }
            // Realigns the index to the selection: hour 14 with min 9 gives index 5.
            if (currentIndex + min != selectedValue) {
                currentIndex = selectedValue - min
            }
        }

        /**
         * Called only while min is 0, so the index equals the hour.
         */
        fun setSelected(selection: Int) {
            selectedValue = selection.coerceIn(min, max)
            currentIndex = selectedValue
        }

        /**
         * Item text is min + index, zero-padded to two digits, e.g. index 0 with min 9 gives "09".
         */
        override fun getItemText(index: Int): CharSequence {
            return String.format(
                Locale.getDefault().toSupportedLocale(),
                "%1\$02d",
                min + index
            )
        }

        /**
         * Items are min..max inclusive: 9..23 gives 15 items.
         */
        override fun getItemsCount() = max - min + 1

        override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {
            super.onChanged(wheelView, oldValue, newValue)
            selectedValue = min + newValue
        }
    }

    /**
     * The wheel offers one item per step minutes from min, so a step of 10 gives 00, 10 ... 50.
     */
    private class MinutesWheelAdapter(
        context: Context,
        private val step: Int = 10
    ) : TimeWheelAdapter(context) {
        private var min = 0
        private var max = 59

        override fun setRange(min: Int, max: Int) {
            this.min = min
            this.max = max
            // A selection of 37 with range 40..59 becomes 40.
            if ((min >= selectedValue) || (max < selectedValue)) {
                selectedValue = selectedValue.coerceIn(min, max)
            }
            // A selection of 55 with min 0 gives index 5 (item "50").
            if (currentIndex * step + min != selectedValue) {
                currentIndex =
                    ((selectedValue - min) / step).coerceIn(0, 59)
            }
        }

        fun setSelected(selection: Int) {
            selectedValue = selection.coerceIn(0, 59)
            // Uses the unclamped selection, so 37 gives index 3.
            currentIndex = selection / step
        }

        override fun getItemText(index: Int): CharSequence {
            return String.format(
                Locale.getDefault().toSupportedLocale(),
                "%1\$02d",
                (min + index * step).coerceIn(0, 59)
            )
        }

        /**
         * Range 0..59 gives 59 / 10 + 1 = 6 items and range 40..59 gives 2 items.
         */
        override fun getItemsCount() = ((max - min) / step + 1).coerceIn(0, 59)

        override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {
            super.onChanged(wheelView, oldValue, newValue)
            // Converts the wheel position back into a minute: index 1 with min 40 gives 50.
            selectedValue = (min + newValue * step).coerceIn(0, 59)
        }
    }
}
