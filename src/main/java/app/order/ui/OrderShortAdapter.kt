/*
 * Feeds a list of banners and order rows to a RecyclerView. Each position's view type comes from
 * its item, and holders are built by the shared factory with the callbacks. Binding also reports
 * the shown item.
 */
package app.order.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

internal class OrderShortAdapter(
    private val onShowItem: (ListItem) -> Unit,
    private val onClickItem: (ListItem) -> Unit,
    private val onClickAutoBanner: (String) -> Unit,
    private val onClickHiddenPrice: () -> Unit
): ListAdapter<ListItem, OrderListViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = OrderItemDiffCallback()
    }

    override fun onBindViewHolder(holder: OrderListViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind8(item)
        // Fires on every bind, so an item is reported again each time its row is rebound, for
        // example after scrolling back to it.
        onShowItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderListViewHolder {
        return OrderListViewHolder.create(
            parent = parent,
            viewType = viewType,
            onClickItem = onClickItem,
            onClickAutoBanner = onClickAutoBanner,
            onClickHiddenPrice = onClickHiddenPrice
        )
    }

    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]
        return OrderListViewHolder.itemViewType(item)
    }

    private class OrderItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem

        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            // Banners never count as the same item, and orders do only when fully equal. So any
            // changed order is diffed as a removal plus an insertion rather than an update.
            return oldItem is OrderShortItem && newItem is OrderShortItem && oldItem == newItem
        }
    }
}
