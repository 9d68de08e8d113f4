/*
 * Base holder for order list rows. Its factory turns a view type number into one of three concrete
 * holders, and itemViewType derives that number from an item, so the two mappings must stay in
 * step. The adapter calls itemViewType, then create with that type, then bind8 for each row it
 * binds.
 */
package app.order.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.values.FontManager

abstract class OrderListViewHolder(view: View): RecyclerView.ViewHolder(view) {

    init {
        // Runs once when a holder is created, not on each rebind.
        FontManager.applyToHierarchy(view)
    }

    abstract fun bind8(listItem: ListItem)

    companion object Factory {

        fun create(
            parent: ViewGroup,
            viewType: Int,
            onClickItem: (ListItem) -> Unit,
            onClickAutoBanner: (String) -> Unit,
            onClickHiddenPrice: () -> Unit
        ): OrderListViewHolder {
            return when (viewType) {
                0 -> AdvertisingViewHolder.FACTORY.create(onClickItem, parent)
                // Only type 1 receives the auto banner callback. Any type other than 0 or 1 gets
                // the second order holder.
                1 -> OrderViewHolder.create(onClickItem, onClickAutoBanner, onClickHiddenPrice, parent)
                else -> OrderViewHolder2.FACTORY.create(onClickItem, onClickHiddenPrice, parent)
            }
        }

        // The banner maps to 0. Every other item must be an OrderShortItem or the cast throws.
        // RegularSurface maps to 1 and any other surface maps to 2.
        fun itemViewType(orderListItem: ListItem): Int {
            return when (orderListItem) {
                is InlineBanner -> 0
                else -> if ((orderListItem as OrderShortItem).surface is OrderShortItem.Surface.RegularSurface) 1 else 2
            }
        }
    }
}
