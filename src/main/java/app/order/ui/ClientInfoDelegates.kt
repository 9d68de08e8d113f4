/*
 * Builds a list adapter of GeoInfo rows, each showing a description and a value in the linear text
 * layout. The diff callback matches rows by type, so each type should appear at most once per
 * list. ClientInfoBinder adapts the adapter's (holder, item) update callback to the binding-based
 * bindClientInfo. That function applies fonts to the row and then sets both texts on every bind.
 */
package app.order.ui

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ItemViewHolder
import adapter.ViewTypeBuilder
import app.binding2.LinearTextBinding
import app.delivery.GeoInfo
import app.res.values.FontManager

fun createClientInfoDelegate(): BuiltListAdapter<GeoInfo> {
    val builder = AdapterBuilder<GeoInfo>(emptyList())

    val diffBuilder = DiffBuilder<GeoInfo>().apply {
        areItemsTheSame(ClientInfoComparator::areItemsTheSame)
    }

    builder.setItemCallback(diffBuilder.build())

    val viewTypeBuilder = ViewTypeBuilder<GeoInfo>().apply {
        setItemClass(GeoInfo::class.java)
        setLayoutRes(LayoutIds.linearText)
        onUpdateContent(ClientInfoBinder::bindClientItem)
    }

    builder.addViewType(viewTypeBuilder)
    return builder.build()
}

private object ClientInfoComparator {
    fun areItemsTheSame(oldItem: GeoInfo, newItem: GeoInfo): Boolean {
        // Only type is compared, so a new value or description under the same type counts as a
        // change to the existing row, not as a new row.
        return oldItem.type == newItem.type
    }
}

private object ClientInfoBinder {
    fun bindClientItem(holder: ItemViewHolder, info: GeoInfo) {
        val binding = LinearTextBinding.bind(holder.itemView)
        bindClientInfo(
            binding = binding,
            info = info
        )
    }
}

private fun bindClientInfo(
    binding: LinearTextBinding,
    info: GeoInfo
) = with(binding) {
    val view = binding.root
    FontManager.applyToHierarchy(view)

    secondaryText.setText(info.value)
    primaryText.setText(info.description)
}
