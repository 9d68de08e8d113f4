/*
 * Builds a list adapter that draws delivery addresses as a vertical route, one row per
 * AddressState, and reports a tap with that row's Address. The diff callback counts two rows as
 * the same item when their addresses are equal. The single view type binds each row through
 * bindAddress into bindAddressViews. That function applies fonts, sets the click listener, picks
 * the dividers and icon from the state's type, then fills the title and the optional subtitle and
 * value texts.
 */
package app.order.ui

import android.view.View
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import androidx.core.view.isVisible
import app.binding2.DividedListItemBinding
import app.delivery.Address
import app.res.drawables.DrawableIds
import app.res.values.FontManager

fun createAddressDelegate(onClick: (Address) -> Unit): BuiltListAdapter<AddressState> {
    val builder = AdapterBuilder<AddressState>(emptyList())

    val diffBuilder = DiffBuilder<AddressState>().apply {
        // Identity depends only on Address equality, so how Address defines equals decides whether
        // an edited address is rebound in place or replaced as a new row.
        areItemsTheSame(AddressIdComparator::areItemsTheSame)
    }

    builder.setItemCallback(diffBuilder.build())

    val viewTypeBuilder = ViewTypeBuilder<AddressState>().apply {
        setItemClass(AddressState::class.java)
        setLayoutRes(LayoutIds.dividedListItem)

        // The holder is the lambda's receiver, and the binding is re-bound from itemView on every
        // update. The click lambda captures this state, so a recycled row reports the address it
        // now shows.
        onUpdateContent { state -> val holder = this
            val binding = DividedListItemBinding.bind(holder.itemView)
            bindAddress(binding, state) {
                onClick.invoke(state.address)
            }
        }
    }

    builder.addViewType(viewTypeBuilder)
    return builder.build()
}

private object AddressIdComparator {
    fun areItemsTheSame(oldItem: AddressState, newItem: AddressState): Boolean {
        return oldItem.address == newItem.address
    }
}

private fun bindAddress(
    binding: DividedListItemBinding,
    address: AddressState,
    onClick: () -> Unit
) {
    bindAddressViews(binding, address, onClick)
}

private fun bindAddressViews(
    binding: DividedListItemBinding,
    address: AddressState,
    onCLick: () -> Unit
) = with(binding) {
    val view = binding.root
    FontManager.applyToHierarchy(view)
    detailLayout.setOnClickListener { onCLick.invoke() }
    val type: AddressState.AddressType = address.type
    // The dividers connect the address icons into a vertical route line
    when (type) {
        is AddressState.AddressType.First -> {
            // INVISIBLE hides the top line but keeps its layout space, so the first icon lines up
            // with the icons in later rows.
            topDivider.visibility = View.INVISIBLE
            // A lone address (itIsOne) has no stop below it, so its lower line is removed;
            // otherwise the line leads down to the next row.
            bottomDivider.visibility = if (type.itIsOne) View.GONE else View.VISIBLE
            icon.alpha = 1f
            icon.setImageResource(DrawableIds.icAddressFirst)
        }

        is AddressState.AddressType.Middle -> {
            topDivider.visibility = View.VISIBLE
            bottomDivider.visibility = View.VISIBLE
            icon.setImageResource(DrawableIds.icAddressMiddle)
        }

        is AddressState.AddressType.Last -> {
            topDivider.visibility = View.VISIBLE
            bottomDivider.visibility = View.GONE
            icon.alpha = 1f
            icon.setImageResource(DrawableIds.icAddressLast)
        }
    }

    title.setText(address.address.main)

    // Falling back to an empty string clears text left over from a recycled row, and the next line
    // hides the view when the value is null or blank.
    subtitle.text = address.address.subAddress ?: ""
    subtitle.isVisible = !address.address.subAddress.isNullOrBlank()

    value.text = address.address.remStart ?: ""
    value.isVisible = !address.address.remStart.isNullOrBlank()
}
