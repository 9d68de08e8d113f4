package com.quararo.calsavo.activatepremium

import android.content.Context
import android.widget.ArrayAdapter
import androidx.annotation.StringRes

/**
 * The options of a drop-down field, added as string resources in the order they are shown.
 */
class DropdownItems(private val context: Context) {
    private val items = mutableListOf<String>()

    fun addItem(@StringRes textRes: Int) {
        items.add(context.getString(textRes))
    }

    fun build(): ArrayAdapter<String> =
        ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, items)
}
