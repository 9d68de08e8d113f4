/*
 * Builds a String ArrayAdapter by running the given lambda on a new DropdownItems, then returning
 * the adapter its build call produces.
 */
package com.quararo.calsavo.activatepremium

import android.content.Context
import android.widget.ArrayAdapter

/**
 * A DSL function for building ArrayAdapter from DropdownItems
 */
fun Context.createArrayAdapter(f: DropdownItems.() -> Unit) : ArrayAdapter<String> = buildArrayAdapter(this, f)

private fun buildArrayAdapter(context: Context, f: DropdownItems.() -> Unit) : ArrayAdapter<String> {
    val adapterBuilder = DropdownItems(context)
    adapterBuilder.f()
    return adapterBuilder.build()
}
