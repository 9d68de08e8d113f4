/*
 * Shows an order row with up to two address lines, taken from the first and last address, and then
 * either seat counts or a price. Shared intercity orders get seats, other orders get the price,
 * both at normal text size. Factory.create builds the holder by inflating item_route_order.
 * bindAddresses uses only originAddress, so an item that has only a destination or extra part
 * shows an empty line.
 */
package app.orders.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import app.ui.widgets.inflateView
import app.TypefaceHelper
import com.priravik.remote.dto.OrderShortInformation

internal class RouteOrderViewHolder(
    view: View,
    clickListener: (OrderShortInformation, Int) -> Unit,
) : BaseOrderViewHolder(view, clickListener) {

    private val primaryRow: View? = itemView.findViewById(IdIds.primary_row)
    private val primaryText: TextView? = primaryRow?.findViewById(IdIds.primary_text)

    private val secondaryRow: View? = itemView.findViewById(IdIds.secondary_row)
    private val secondaryText: TextView? = secondaryRow?.findViewById(IdIds.secondary_text)

    init {
        // Fonts are applied once when the holder is built, not on every bind.
        TypefaceHelper.applyFontsToViews(true, itemView)
    }

    override fun bindAddresses() {
        val size = addressItems.size
        when {
            size == 1 -> {
                primaryRow?.visibility = View.VISIBLE
                // INVISIBLE keeps the second row's height, so single-address rows stay the same
                // size as two-address ones.
                secondaryRow?.visibility = View.INVISIBLE

                primaryText?.text = addressItems[0].originAddress
            }

            // Only the first and the last address are shown
            size >= 2 -> {
                primaryRow?.visibility = View.VISIBLE
                secondaryRow?.visibility = View.VISIBLE

                primaryText?.text = addressItems.first().originAddress
                // With three addresses A, B, C the rows show A and C.
                secondaryText?.text = addressItems.last().originAddress
            }

            else -> {
                primaryRow?.visibility = View.INVISIBLE
                secondaryRow?.visibility = View.INVISIBLE
            }
        }
        // Clearing is needed because the base bind appends; without it, the next order's rows
        // would follow this order's rows.
        addressItems.clear()
    }

    override fun bind(order: OrderShortInformation) {
        super.bind(order)
        // The check runs after super.bind, so seats or price are written last into the shared
        // price view.
        if (order.isSharedIntercity()) {
            bindSeats(order.clientsBlock, false)
        } else {
            bindPrice(order, false)
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            itemClickListener: (OrderShortInformation, Int) -> Unit,
        ): BaseOrderViewHolder {
            return RouteOrderViewHolder(
                view = parent.inflateView(XmlIds.item_route_order),
                clickListener = itemClickListener
            )
        }
    }
}
