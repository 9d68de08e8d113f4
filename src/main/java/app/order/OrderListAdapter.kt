/*
 * Shows orders in a RecyclerView, choosing a compact route row or a full info row for each order.
 * Clicks and bound positions are forwarded to OrderViewModel. The list is replaced as a whole
 * through setOrders, which redraws every row.
 */
package app.order

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.orders.view.BaseOrderViewHolder
import app.orders.view.OrderInfoViewHolder
import app.orders.view.RouteOrderViewHolder
import com.priravik.remote.dto.OrderShortInformation

class OrderListAdapter(private val viewModel: OrderViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ORDER_COMPACT = 2
    }

    init {
        // Item ids come from getItemId, so each order id in the list should be unique.
        setHasStableIds(true)
    }

    private var orders: List<OrderShortInformation> = emptyList()

    private fun getOrder(position: Int): OrderShortInformation {
        return orders[position]
    }

    /**
     * Returns a new mutable copy, so editing it leaves the adapter untouched until the copy is
     * passed back to setOrders.
     */
    fun getOrders() = orders.toMutableList()

    fun setOrders(orders: List<OrderShortInformation>) {
        this.orders = orders
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    override fun getItemId(position: Int): Long {
        return getOrder(position).id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val order = orders[position]
        if (order.displayCompact) {
            return ORDER_COMPACT
        }
        // Non-compact orders fall back to the default type 0, which onCreateViewHolder maps to
        // OrderInfoViewHolder.
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseOrderViewHolder) {
            holder.bind(getOrder(position))
            // Reports the bound row's position to the view model as the current page.
            viewModel.onPageChanged(holder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ORDER_COMPACT) {
            return RouteOrderViewHolder.create(
                parent,
                viewModel::onClickOrderEvent
            )
        }
        return OrderInfoViewHolder.create(
                parent,
                viewModel::onClickOrderEvent,
                viewModel::onBetterWithAutoBannerClick,
        )
    }
}
