/*
 * Rebuilds a plain list of title and subtitle rows for a menu group on each bind. A tap on a row
 * tags the row with its item and passes the row to the inherited selection callback.
 */
package com.quararo.menu

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.TypefaceHelper
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import res.R

class SimpleListHolder(containerView: View) : MenuGroupViewHolder(containerView) {

    override fun bindGroup(value: MenuGroup) {
        // The holder is reused, so old rows are cleared first.
        binding.itemsContainer.removeAllViews()
        binding.itemsContainer.visibility = View.VISIBLE

        applyBackgroundColor(value)

        // Null items add no rows, and an empty list adds none either, but the container stays
        // visible.
        value.items?.map { item ->
            createItemView(item)
        }?.let {
            binding.itemsContainer.run {
                it.forEach {
                    addView(it)
                }
            }
        }
    }

    private fun createItemView(item: SimpleListItem): View {
        val v = LayoutInflater.from(containerView.context).inflate(R.layout.menu_list_item, binding.itemsContainer, false)
        v.findViewById<TextView>(R.id.title).apply {
            this.text = item.title
            TypefaceHelper.applyBoldFontIfNeeded(true, this)
        }
        v.findViewById<TextView>(R.id.subtitle).apply {
            this.text = item.subTitle
            TypefaceHelper.applyRegularFontIfNeeded(true, this)
        }
        v.setOnClickListener {
            // it is the clicked view, which is the row itself, so the tag lands on the row.
            this.onItemClick(it, item)
        }
        return v
    }

    private fun onItemClick(v: View, item: SimpleListItem) {
        selectionCallback?.let {
            v.tag = item
            it.invoke(v)
        }
    }
}
