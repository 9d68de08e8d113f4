package com.quararo.order_options_edit.options

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import app.option.OptionFullInfo
import app.ui.widgets.getInflater
import com.priravik.driver.R

/** A toggle option: the box shows the value, and a tap hands the new value to onClick. */
class CheckboxOptionViewHolder(
    private val onClick: (OptionFullInfo, Boolean) -> Unit,
    view: View
) : OptionViewHolder(view) {

    private val icon: ImageView = view.findViewById(R.id.optionIcon)
    private val checkbox: CheckBox = view.findViewById(R.id.optionCheckbox)

    override fun bind(option: OptionFullInfo) {
        val toggle = option.inputItem as? OptionFullInfo.InputItem.ToggleInput ?: return
        bindIcon(option, icon)
        // The listener is dropped while the stored value is shown, so only the driver's taps report.
        checkbox.setOnCheckedChangeListener(null)
        checkbox.text = option.optionShortInfo.name
        checkbox.isChecked = toggle.value
        checkbox.isEnabled = toggle.readOnly.not()
        checkbox.setOnCheckedChangeListener { _, isChecked -> onClick(option, isChecked) }
    }

    companion object factory {
        fun create(onClick: (OptionFullInfo, Boolean) -> Unit, parent: ViewGroup) =
            CheckboxOptionViewHolder(onClick, parent.getInflater().inflate(R.layout.item_option_checkbox, parent, false))
    }
}
