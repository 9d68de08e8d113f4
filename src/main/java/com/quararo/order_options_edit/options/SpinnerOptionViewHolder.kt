/*
 * Binds a spinner option: the values fill a dropdown, the stored value is preselected, and a fresh
 * listener reports only changes away from the shown position. Options whose input is not a
 * SpinnerInput leave the row as it was.
 */
package com.quararo.order_options_edit.options

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import app.option.OptionFullInfo
import app.ui.widgets.getInflater
import com.priravik.driver.R

/** A choice option: the spinner lists the values, and each selection hands the chosen value to onClick. */
class SpinnerOptionViewHolder(
    private val onClick: (OptionFullInfo, String) -> Unit,
    view: View
) : OptionViewHolder(view) {

    private val icon: ImageView = view.findViewById(R.id.optionIcon)
    private val name: TextView = view.findViewById(R.id.optionName)
    private val spinner: Spinner = view.findViewById(R.id.optionSpinner)

    override fun bind(option: OptionFullInfo) {
        val input = option.inputItem as? OptionFullInfo.InputItem.SpinnerInput ?: return
        bindIcon(option, icon)
        name.text = option.optionShortInfo.name
        spinner.adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_dropdown_item, input.values)
        // indexOf gives -1 for a value missing from the list, which is raised to 0: with values
        // ["A", "B"] and value "C" the first entry is shown.
        val selected = input.values.indexOf(input.value).coerceAtLeast(0)
        spinner.setSelection(selected)
        spinner.isEnabled = input.readOnly.not()
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Starts at the preselected position because the spinner reports that initial
            // selection to the listener; the guard keeps it, and any reselection of the same
            // entry, from reaching onClick.
            private var lastPosition = selected

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == lastPosition) return
                lastPosition = position
                onClick(option, input.values[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    companion object factory {
        fun create(onClick: (OptionFullInfo, String) -> Unit, parent: ViewGroup) =
            SpinnerOptionViewHolder(onClick, parent.getInflater().inflate(R.layout.item_option_spinner, parent, false))
    }
}
