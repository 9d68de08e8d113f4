/*
 * Holds an advertising card in the order list, inflated by FACTORY from the card layout. Each
 * bind8 call resets the card's click listener, so a tap hands the currently bound ListItem to the
 * callback; no item content is drawn here.
 */
package app.order.ui

import android.view.View
import android.view.ViewGroup
import app.binding2.CardItemBinding
import app.ui.widgets.inflateView

class AdvertisingViewHolder(
    private val onItemClick: (ListItem) -> Unit,
    view: View
) : OrderListViewHolder(view) {
    companion object FACTORY {
        fun create(
            onClickAdvertising: (ListItem) -> Unit,
            parent: ViewGroup
        ): OrderListViewHolder {
            val view = parent.inflateView(LayoutIds.cardItem)
            return AdvertisingViewHolder(
                onItemClick = onClickAdvertising,
                view = view
            )
        }
    }

    override fun bind8(listItem: ListItem) {
        val binding = CardItemBinding.bind(itemView)
        binding.root.setOnClickListener { view -> onItemClicked(listItem, view) }
    }

    private fun onItemClicked(orderListItem: ListItem, view: View) {
        onItemClick.invoke(orderListItem)
    }
}
