/*
 * Fills one order row in a RecyclerView list from an OrderShortInformation. bind sets the click
 * handler, the stripe color and dimming, the payment icon, the side markers, the type icons and
 * the start date. It then turns the route's addresses into LocationState items and hands them to
 * the subclass through bindAddresses. addressItems is the state they share: bind only appends to
 * it, so the subclass must clear it once it has read it. Subclasses call bindPrice or bindSeats
 * after super.bind to fill the shared price view.
 */
package app.orders.view

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.AppState
import app.colors.ColorRes
import app.driver.model.LocationState
import app.driver2.NumberFormatter
import app.order.ui.AccentColors
import app.order.ui.CardViewIds
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import app.resources3.DrawableIds
import app.resources3.StringIds
import app.util.isNonEmpty
import com.priravik.remote.dto.ClientsBlock
import com.priravik.remote.dto.OrderShortInformation
import java.util.Locale

internal abstract class BaseOrderViewHolder(
    view: View,
    private val clickListener: (OrderShortInformation, Int) -> Unit,
) : RecyclerView.ViewHolder(view) {

    private val clickTarget: View? = itemView.findViewById(IdIds.click_target)
    private val colorStripe: View? = itemView.findViewById(IdIds.color_stripe)
    private val dateStartView: TextView? = itemView.findViewById(IdIds.date_start)
    private val leftMarker: View? = itemView.findViewById(IdIds.left_marker)
    private val rightMarker: View? = itemView.findViewById(IdIds.right_marker)
    private val priceView: TextView? = itemView.findViewById(IdIds.price)
    private val priceLabelView: View? = itemView.findViewById(IdIds.price_label)
    private val currencyView: TextView? = itemView.findViewById(CardViewIds.currency)
    private val paymentStatusIcon: ImageView? = itemView.findViewById(IdIds.payment_status_icon)
    private val iconsContainer: LinearLayout? = itemView.findViewById(IdIds.icons_container)
    private val requestedIcon: ImageView? = itemView.findViewById(IdIds.requested_icon)

    /**
     * Filled by bind and read by bindAddresses; nothing here clears it, so each subclass empties
     * it after use.
     */
    protected val addressItems = arrayListOf<LocationState>()

    /**
     * Called last in bind, when addressItems holds only this order's rows.
     */
    abstract fun bindAddresses()

    private fun addAddressRow(origin: String?, destination: String?, extra: String?) {
        val item = LocationState().apply {
            // Each part is trimmed and blank text becomes null, so " Main St " gives "Main St" and
            // "   " gives null.
            originAddress = origin?.trim()?.takeIf { it.isNotBlank() }
            destinationAddress = destination?.trim()?.takeIf { it.isNotBlank() }
            extraAddress = extra?.trim()?.takeIf { it.isNotBlank() }
        }
        // Addresses without any part are not shown
        if (item.originAddress == null && item.destinationAddress == null && item.extraAddress == null) return
        addressItems += item
    }

    /**
     * Expects an already lowercased key; any unknown key gives null, and updateIcons then skips
     * that icon.
     */
    private fun iconResource(value: String): Int? {
        return when (value) {
            "auction" -> DrawableIds.ic_auction
            "shared-intercity" -> DrawableIds.ic_shared_intercity
            "star" -> DrawableIds.ic_star
            "arrow" -> DrawableIds.ic_arrow
            else -> null
        }
    }

    private fun createIconView(parent: ViewGroup, iconRes: Int): ImageView {
        // Inflated with attachToRoot false, so the caller adds the view itself; the cast needs the
        // layout's root to be an ImageView.
        return LayoutInflater.from(parent.context).inflate(XmlIds.item_order_icon, parent, false).let { view ->
            view as ImageView
            view.setImageResource(iconRes)
            view
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot read; INVISIBLE keeps the
     * marker's space so the row does not shift.
     */
    private fun setMarkerColor(view: View?, color: String?) {
        if (!color.isNullOrBlank()) {
            view?.visibility = View.VISIBLE
            view?.setBackgroundColor(Color.parseColor(color))
        } else {
            view?.visibility = View.INVISIBLE
        }
    }

    private fun setDateStart(dateString: String?) {
        if (!dateString.isNullOrBlank()) {
            dateStartView?.text = dateString
            dateStartView?.visibility = View.VISIBLE
        } else {
            // GONE, unlike the markers' INVISIBLE, removes the date's space from the layout.
            dateStartView?.visibility = View.GONE
        }
    }

    private fun updateState(order: OrderShortInformation) {
        // A socket is open when the order hash is in AppState.activeSockets; waiting means open
        // but not yet requested.
        val socketOpened = AppState.activeSockets.contains(order.orderHash)
        val requestedWaiting = socketOpened && !order.isRequested

        val context = itemView.context
        // New wins over waiting: an order that is new and also waiting gets the new color and full
        // alpha.
        val stripeColor = if (order.isNew) {
            context.getColor(AccentColors.new_order)
        } else if (requestedWaiting) {
            context.getColor(AccentColors.pending_order)
        } else {
            Color.TRANSPARENT
        }
        colorStripe?.setBackgroundColor(stripeColor)

        // Orders still waiting for a request are dimmed
        val alpha = if (order.isNew.not() && requestedWaiting) 0.38f else 1.0f
        // The same alpha goes to the stripe and both markers, so all three fade together (0.38
        // when waiting and not new).
        colorStripe?.alpha = alpha
        leftMarker?.alpha = alpha
        rightMarker?.alpha = alpha

        requestedIcon?.visibility = if (order.isRequested) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updatePaymentStatus(order: OrderShortInformation) {
        val paymentStatus = order.paymentStatus
        if (paymentStatus == null) {
            paymentStatusIcon?.visibility = View.GONE
            return
        }
        paymentStatusIcon?.visibility = View.VISIBLE

        // The two checks are independent; if both hold, the done image wins because it is set
        // last.
        if (paymentStatus.isInProgress()) {
            paymentStatusIcon?.setImageResource(DrawableIds.ic_payment_in_progress)
        }

        if (paymentStatus.isDone()) {
            paymentStatusIcon?.setImageResource(DrawableIds.ic_payment_done)
        }
    }

    private fun updateIcons(order: OrderShortInformation) {
        val container = iconsContainer ?: return

        // Holders are recycled, so old icons must be removed or they would pile up from earlier
        // orders.
        container.removeAllViews()

        // The container is shown whenever the list is non-empty, even if no key maps to a drawable
        // and it ends up empty.
        if (order.icons.isNonEmpty()) {
            for (icon in order.icons) {
                val iconRes = iconResource(icon.lowercase(Locale.ROOT)) ?: continue
                container.addView(createIconView(container, iconRes))
            }
            iconsContainer?.visibility = View.VISIBLE
        } else {
            iconsContainer?.visibility = View.GONE
        }
    }

    open fun bind(order: OrderShortInformation) {
        (clickTarget ?: colorStripe)?.setOnClickListener {
            clickListener(order, itemViewType)
        }

        updateState(order)
        updatePaymentStatus(order)
        setMarkerColor(leftMarker, order.leftMarkerColor)
        setMarkerColor(rightMarker, order.rightMarkerColor)
        updateIcons(order)
        setDateStart(order.dateStartString)

        // A null route or address list adds nothing, so bindAddresses then sees an empty list.
        order.route?.addresses?.forEach {
            addAddressRow(
                it.mainAddress,
                it.subAddress,
                it.remStart
            )
        }
        bindAddresses()
    }

    /**
     * Returns early when there is no priceInfo, which leaves the price views as the last bind left
     * them.
     */
    protected fun bindPrice(order: OrderShortInformation?, showBigPrice: Boolean) {
        val priceInfo = order?.priceDetails?.priceInfo ?: return

        if (!priceInfo.priceColor.isNullOrBlank()) {
            priceView?.setTextColor(Color.parseColor(priceInfo.priceColor))
        } else {
            priceView?.setTextColor(itemView.context.getColor(ColorRes.price_text))
        }

        // With showBigPrice the text size is 22 when there is a background and 24 without one;
        // when it is false, the size is left unchanged.
        var priceBg = Color.TRANSPARENT
        if (!priceInfo.priceBackground.isNullOrBlank()) {
            if (showBigPrice) {
                priceView?.textSize = 22.0f
            }
            priceBg = Color.parseColor(priceInfo.priceBackground)
        } else if (showBigPrice) {
            priceView?.textSize = 24.0f
        }
        // SRC mode replaces the background's pixels with priceBg, so a transparent color hides the
        // background.
        priceView?.background?.colorFilter =
            PorterDuffColorFilter(priceBg, PorterDuff.Mode.SRC)

        // With a price, the price text is shown and the icons are pinned to its left; without one,
        // the label with the currency symbol is shown and the icons are pinned to the label.
        if (order.price != null) {
            priceView?.text = priceInfo.priceString
            priceView?.visibility = View.VISIBLE
            priceLabelView?.visibility = View.GONE
            // Stops here when the icons container is not laid out in a ConstraintLayout.
            val lp = iconsContainer!!.layoutParams as? ConstraintLayout.LayoutParams ?: return

            lp.topToTop = priceView!!.id
            lp.bottomToBottom = priceView.id
            lp.endToStart = priceView.id
            iconsContainer?.layoutParams = lp
        } else {
            currencyView!!.text = priceInfo.currencySymbol
            priceLabelView?.visibility = View.VISIBLE
            priceView?.visibility = View.GONE
            val lp = iconsContainer!!.layoutParams as? ConstraintLayout.LayoutParams ?: return

            lp.topToTop = priceLabelView!!.id
            lp.bottomToBottom = priceLabelView.id
            lp.endToStart = priceLabelView.id
            iconsContainer?.layoutParams = lp
        }
    }

    /**
     * Reuses the price view to show seat counts; a null seatsReserved or seatNumber is formatted
     * as 0, and the color and background are reset to their plain look.
     */
    protected fun bindSeats(clientsBlock: ClientsBlock?, showBigPrice: Boolean) {
        clientsBlock ?: return
        if (showBigPrice) {
            priceView?.textSize = 24.0f
        }

        priceView?.setTextColor(itemView.context.getColor(ColorRes.price_text))
        priceView?.background?.colorFilter =
            PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC)

        val nf = NumberFormatter()
        priceView?.text = itemView.context.getString(
            /* resId = */ StringIds.seats_reserved_format,
            /* ...formatArgs = */ nf.formatInteger(clientsBlock.seatsReserved ?: 0),
            nf.formatInteger(clientsBlock.seatNumber ?: 0)
        )
    }
}
