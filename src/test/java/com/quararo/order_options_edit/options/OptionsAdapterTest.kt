/*
 * Exercises OptionsEditActivity.OptionsAdapter directly. Each test creates a holder for an
 * option's view type on a themed context, binds it and drives its widgets. The adapter's three
 * callbacks record toggles, list choices and typed field text into lists. The field callback also
 * returns the error text the holder shows. Several tests bind a second option to the same holder
 * to check that rebinding replaces the first option's text, listener, hint and input type.
 */
package com.quararo.order_options_edit.options

import android.app.Activity
import android.view.ContextThemeWrapper
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.Spinner
import app.delivery.OptionShortInfo
import app.option.OptionFullInfo
import databinding.ItemOptionTextBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import com.priravik.driver.R

/** The options editor's rows: each kind of option gets its holder and hands the driver's edits on. */
@RunWith(RobolectricTestRunner::class)
class OptionsAdapterTest {
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_DayNight
    )
    /**
     * Toggle reports as option id and checked state, in order of arrival.
     */
    private val toggles = mutableListOf<Pair<Long, Boolean>>()
    private val fields = mutableListOf<String>()
    private val choices = mutableListOf<String>()
    /**
     * The callbacks are toggle, list choice and field text, in that order. The field callback's
     * return value is the error to show: Too much when the text is 99.
     */
    private val adapter = OptionsEditActivity.OptionsAdapter(
        { option, checked -> toggles += option.id to checked },
        { _, value -> choices += value },
        { _, value -> fields += value; if (value == "99") "Too much" else "" }
    )

    /**
     * Every option is a Tips option named Tips; only the id and the input vary.
     */
    private fun option(id: Long, input: OptionFullInfo.InputItem) =
        OptionFullInfo(id, OptionShortInfo(OptionShortInfo.OptionCode.Tips, "Tips", null, null, null), input, "0")

    /**
     * Creates a holder for the option's view type under a FrameLayout parent, then binds it. The
     * holder is never attached to a window here.
     */
    private fun holderFor(option: OptionFullInfo): OptionViewHolder {
        val holder = adapter.onCreateViewHolder(FrameLayout(context), OptionViewHolder.getViewType(option))
        holder.bind(option)
        return holder
    }

    @Test
    fun toggleReportsTheDriversTapOnly() {
        // The toggle is bound as checked, and binding reports nothing.
        val holder = holderFor(option(3, OptionFullInfo.InputItem.ToggleInput(value = true, readOnly = false)))
        val box = holder.itemView.findViewById<CheckBox>(R.id.optionCheckbox)
        assertEquals(true, box.isChecked)
        // Only the click, which unchecks the box, is reported, as id 3 with false.
        box.performClick()
        assertEquals(listOf(3L to false), toggles)
    }

    @Test
    fun listReportsTheDriversChoiceOnly() {
        val holder = holderFor(option(5, OptionFullInfo.InputItem.SpinnerInput("Small", listOf("None", "Small", "Large"), false)))
        val spinner = holder.itemView.findViewById<Spinner>(R.id.optionSpinner)
        // Shown on a screen, where the spinner is laid out and tells its listener of its selection.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(holder.itemView)
        // Runs posted and delayed tasks so the spinner's first selection callback fires before the
        // check.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        assertEquals("Small", spinner.selectedItem)
        spinner.setSelection(2)
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        // Only Large is recorded, so the Small selected at binding is not passed on.
        assertEquals(listOf("Large"), choices)
    }

    @Test
    fun fieldShowsTheRangeErrorOfWhatIsTyped() {
        val field = OptionFullInfo.InputItem.FieldInput(
            OptionFullInfo.OptionInputType.IntegerType(1, 10, null), "5", null, false, false
        )
        // Binds the generated view binding onto the holder's view to reach the field's views.
        val binding = ItemOptionTextBinding.bind(holderFor(option(4, field)).itemView)
        // The bound value 5 never reaches the field callback, as fields holds only 99 afterwards.
        assertEquals("5", binding.e.text.toString())
        // Typing 99 passes the text to the field callback, and its answer, Too much, is shown as
        // the error.
        binding.e.setText("99")
        assertEquals(listOf("99"), fields)
        assertEquals("Too much", binding.d.error)
    }

    /**
     * An IntegerType field with the given value and optional hint; the other flags are false.
     */
    private fun field(value: String, hint: String? = null) =
        OptionFullInfo.InputItem.FieldInput(OptionFullInfo.OptionInputType.IntegerType(1, 10, null), value, hint, false, false)

    @Test
    fun aRecycledFieldReportsOnlyWhatIsTypedIntoItsNewOption() {
        val holder = holderFor(option(4, field("5")))
        // Rebinding to option 6 must not report its bound 7; only the 8 typed afterwards reaches
        // the callback.
        holder.bind(option(6, field("7")))
        ItemOptionTextBinding.bind(holder.itemView).e.setText("8")
        assertEquals(listOf("8"), fields)
    }

    @Test
    fun aRecycledFieldWithoutAHintOfItsOwnKeepsItsOptionsNameOnFocus() {
        val holder = holderFor(option(4, field("5", "Receipt number")))
        holder.bind(option(6, field("7")))
        val binding = ItemOptionTextBinding.bind(holder.itemView)
        // Option 6 has no hint, so on focus the hint falls back to the option name Tips, not
        // option 4's Receipt number.
        binding.e.requestFocus()
        assertEquals("Tips", binding.d.hint.toString())
    }

    @Test
    fun aRecycledNumberFieldShowsTheWholeTextOfItsNewTextOption() {
        val holder = holderFor(option(4, field("5")))
        // After the holder showed a number field, the new text option must show its whole value,
        // letters and spaces included.
        holder.bind(option(6, OptionFullInfo.InputItem.FieldInput(OptionFullInfo.OptionInputType.TextType, "Receipt 1234567", null, false, false)))
        assertEquals("Receipt 1234567", ItemOptionTextBinding.bind(holder.itemView).e.text.toString())
    }
}
