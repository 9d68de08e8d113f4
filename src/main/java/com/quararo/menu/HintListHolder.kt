/*
 * Rebuilds a list of rows for a menu group on each bind, one inflated row per item, each with an
 * optional hint button. A tap on a row and a tap on its hint both go through the selection
 * callback, and a long press goes through the visibility callback. Every handler puts the item, or
 * a retyped copy of it, into the row's tag before calling back with the row.
 */
package com.quararo.menu

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.TypefaceHelper
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import res.R

class HintListHolder(containerView: View) : MenuGroupViewHolder(containerView) {

    override fun bindGroup(value: MenuGroup) {
        // The holder is reused, so rows from the previous group are removed before new ones are
        // added.
        binding.itemsContainer.removeAllViews()
        binding.itemsContainer.visibility = View.VISIBLE

        applyBackgroundColor(value)

        // When items are null or empty, no rows are added, but the container stays visible.
        value.items?.takeIf { it.isNotEmpty() }?.map { item ->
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
        // Inflated with attachToRoot false so the container's layout params apply, and the row is
        // added later in bindGroup.
        val v = LayoutInflater.from(containerView.context).inflate(R.layout.menu_list_item, binding.itemsContainer, false)
        v.findViewById<TextView>(R.id.title).apply {
            this.text = item.title
            TypefaceHelper.applyBoldFontIfNeeded(true, this)
        }
        v.findViewById<TextView>(R.id.subtitle).apply {
            this.text = item.subTitle
            TypefaceHelper.applyRegularFontIfNeeded(true, this)
        }
        v.findViewById<View>(R.id.hint).apply {
            // The hint is only ever made visible; each row is freshly inflated, so a row without a
            // hint keeps the layout's default visibility.
            if (!item.hint.isNullOrBlank()) {
                this.visibility = View.VISIBLE
            }
            this.setOnClickListener {
                // The qualified this reaches the holder, because inside apply this is the hint
                // view.
                this@HintListHolder.onHintClick(v, item, it)
            }

        }
        v.setOnClickListener {
            this.onItemClick(v, item, it)
        }
        v.setOnLongClickListener {
            this.onHintLongClick(v, item, it)
        }
        return v
    }

    private fun onHintLongClick(v: View, item: SimpleListItem, view: View): Boolean {
        // Returning true consumes the long press, so no click is also delivered for it.
        visibilityCallback?.invoke(v.apply { tag = item })
        return true
    }

    private fun onHintClick(v: View, item: SimpleListItem, view: View) {
        selectionCallback?.let {
            // Retyped as ShowHint so the receiver can tell a hint tap from a plain row tap, which
            // tags the unchanged item.
            v.tag = item.copy(type = "ShowHint")
            it.invoke(v)
        }
    }

    private fun onItemClick(v: View, item: SimpleListItem, view: View) {
        selectionCallback?.let {
            v.tag = item
            it.invoke(v)
        }
    }
}
