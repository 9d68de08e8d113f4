/*
 * Shows a horizontal scrolling row of color swatches built from ColorMarker items and reports taps
 * through onColorChanged. Setting colors submits the list to a diffing adapter. The adapter binds
 * each marker by tinting its swatch with the code parsed by Color.parseColor, and it shows or
 * hides the selected marker. Taps are forwarded only while the view is enabled. Selection state is
 * never changed here, so it must come back in the next list the caller assigns.
 */
package com.quararo.auto_assign_filters.edit

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ItemViewHolder
import adapter.ViewTypeBuilder
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autofilter.ColorMarker
import databinding.ItemColorBinding
import app.ui.helpers.setTint
import layouts.Layouts
import app.TypefaceHelper

class ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val adapter: BuiltListAdapter<ColorMarker> = AdapterBuilder<ColorMarker>(emptyList()).run {
        itemCallback(DiffBuilder<ColorMarker>().run {
            // Items match by code, but their contents never compare equal. As a result, every
            // submitted list rebinds each surviving item, which refreshes its selected marker.
            areItemsTheSame = { item1, item2 -> item1.code == item2.code }
            areContentsTheSame = { _, _ -> false }
            build()
        })

        addViewType(ViewTypeBuilder<ColorMarker>().apply {
            isForItem(ColorMarker::class.java)
            withLayout(Layouts.itemColor)
            content { marker ->
                bindColorHolder(this, marker)
            }
        })
        build()
    }

    var colors: List<ColorMarker> = emptyList()
        set(value) {
            // A list equal to the current one never reaches submitList, which avoids the forced
            // rebinds that areContentsTheSame would otherwise cause.
            if (field == value) return
            field = value
            adapter.submitList(value)
        }

    var onColorChanged: (ColorMarker) -> Unit = { _ -> }

    init {
        // Item animations are disabled, so the rebinds forced by the diff callback redraw in place
        // without change animations.
        itemAnimator = null
        setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun bindColorHolder(holder: ItemViewHolder, marker: ColorMarker) {
        TypefaceHelper.applyFontsToViews(true, holder.itemView)
        val binding = ItemColorBinding.bind(holder.itemView)

        binding.ivSelectedMarker.visibility = if (marker.selected) View.VISIBLE else View.GONE
        // Color.parseColor throws IllegalArgumentException for a code it cannot parse, so every
        // marker code must be in a form it accepts.
        binding.ivMarkerColor.setTint(Color.parseColor(marker.code))
        holder.itemView.setOnClickListener {
            onColorClicked(marker)
        }
    }

    private fun onColorClicked(marker: ColorMarker) {
        // A disabled picker still shows its swatches, but it drops taps instead of passing them to
        // onColorChanged.
        if (isEnabled) {
            onColorChanged(marker)
        }
    }
}
