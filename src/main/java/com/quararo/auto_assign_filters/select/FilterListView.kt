/*
 * Shows auto-assign filters as a vertical RecyclerView and reports a tapped row to a listener. The
 * first init block reads the activeOnly attribute from XML. The second builds the adapter, which
 * matches rows by id, binds each row's color, name and markers, and uses activeOnly to choose
 * which marker a row shows. Callers push data with setFilters. They must call setOnFilterClick
 * before any row can be tapped, because the notNull delegate throws if it is read while unset.
 */
package com.quararo.auto_assign_filters.select

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.res.values.FontManager
import app.ui.helpers.setTint
import com.priravik.remote.dto.AutoAssignFilter
import com.priravik.screen.auto_assign_filters_impl.databinding.ItemAutoAssignFilterBinding
import databinding.ViewFilterListBinding
import divider.DividerDecorations
import filters.R
import kotlin.properties.Delegates

class FilterListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent puts the inflated layout inside this LinearLayout.
     */
    private val binding = ViewFilterListBinding.inflate(LayoutInflater.from(context), this)

    private val activeOnly: Boolean

    init {
        // Defaults to true both when no attributes are given and when they lack activeOnly.
        activeOnly = (attrs?.let { a ->
            context.obtainStyledAttributes(a, R.styleable.FilterListView)
                .run {
                    getBoolean(R.styleable.FilterListView_activeOnly, true).also {
                        // Recycling inside also still returns the boolean that was read.
                        recycle()
                    }
                }
        } ?: true)
    }

    /**
     * Delegates.notNull throws IllegalStateException if a row is tapped before a listener is set.
     */
    private var itemClickListener: (AutoAssignFilter) -> Unit by Delegates.notNull()

    /**
     * Assigned in the second init block. Initializers run in source order, so activeOnly is
     * already set by then.
     */
    private val adapter: BuiltListAdapter<AutoAssignFilter>

    fun setFilters(filters: List<AutoAssignFilter>) {
        adapter.submitList(filters)
    }

    fun setOnFilterClick(onClick: (AutoAssignFilter) -> Unit) {
        itemClickListener = onClick
    }

    init {
        adapter = AdapterBuilder<AutoAssignFilter>(emptyList())
            .apply {
                setItemCallback(
                    DiffBuilder<AutoAssignFilter>()
                        .apply {
                            // Row identity depends on id alone.
                            setAreItemsTheSame { o, n -> o.id == n.id }
                        }
                        .build()
                )
                addViewType(
                    ViewTypeBuilder<AutoAssignFilter>()
                        .apply {
                            setItemClass(AutoAssignFilter::class.java)
                            setLayoutRes(R.layout.item_auto_assign_filter)
                            onUpdateContent { item ->
                                val binding = ItemAutoAssignFilterBinding.bind(itemView)
                                // Fonts are applied to each row as it is bound, because the call
                                // at the end of init only covers this view's own layout.
                                FontManager.applyToHierarchy(itemView)

                                item.color?.let {
                                    // parseColor throws IllegalArgumentException for a string it
                                    // cannot parse, such as one not in #RRGGBB or #AARRGGBB form.
                                    binding.ivFilterColor.setTint(Color.parseColor(it))
                                }

                                binding.tvFilterName.text = item.name
                                // Id 0 marks the default filter, whose row also shows the default
                                // description.
                                binding.tvDefaultFilterDescription.isVisible = item.id == 0

                                // With activeOnly true, the default, the marker shows active
                                // filters. With false, it marks the default filter instead.
                                binding.ivFilterActive.isVisible = if (activeOnly) {
                                    item.isActive()
                                } else {
                                    item.isDefault()
                                }
                                binding.root.setOnClickListener {
                                    // The listener is read when the tap happens, not at bind time,
                                    // so a later setOnFilterClick still takes effect on rows
                                    // already shown.
                                    itemClickListener.invoke(item)
                                }
                            }
                        }
                )
            }
            .build()

        orientation = VERTICAL
        FontManager.applyToHierarchy(binding.root)
        binding.rvFilters.itemAnimator = null
        binding.rvFilters.adapter = adapter
        binding.rvFilters.addItemDecoration(
            DividerDecorations.createDivider<AutoAssignFilter>(
                context = context,
                predicate = { _, prevAdapterPos -> prevAdapterPos > 0 }
            )
        )
    }
}
