/*
 * Binds one order card in a list. It casts the item to OrderShortItem, fills a CardItemBinding2
 * from its order, and routes taps to the three callbacks given to create. The price and banner
 * views are cleared when hidden, so a recycled card keeps no stale text in them. Addresses are
 * typed by position as first, middle or last. Middle addresses are shown singly or summarised as a
 * plural count.
 */
package app.order.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.binding2.CardItemBinding2
import app.delivery.OrderInfo
import app.netinfo.PluralSelector
import strings.R as StringsR
import app.res.values.fallbackLocale
import app.res.values.highlightChips
import app.ui.widgets.dpToPx
import app.ui.widgets.inflateView
import java.util.Locale

/**
 * The three callbacks are kept for the holder's lifetime and are wired to views on each bind.
 */
class OrderViewHolder(
    private val onClickItem: (OrderShortItem) -> Unit,
    private val onClickAutoBanner: (String) -> Unit,
    private val onClickHiddenPrice: () -> Unit,
    view: View,
) : ColoredOrderViewHolder(view) {

    companion object {
        fun create(
            onClickOrder: (OrderShortItem) -> Unit,
            onClickAutoBanner: (String) -> Unit,
            onClickHiddenPrice: () -> Unit,
            parent: ViewGroup
        ) = OrderViewHolder(
            onClickItem = onClickOrder,
            onClickAutoBanner = onClickAutoBanner,
            onClickHiddenPrice = onClickHiddenPrice,
            view = parent.inflateView(LayoutIds.orderCard)
        )
    }

    override fun bind8(orderListItem: ListItem) {
        // Throws ClassCastException if the adapter hands this holder any other ListItem type.
        val orderItem = orderListItem as OrderShortItem
        val order = orderItem.order
        val b = CardItemBinding2.bind(itemView)

        // Set again on every bind so that a recycled card reports the item it currently shows.
        b.root.setOnClickListener { onClickItem(orderItem) }

        val context: Context = itemView.context

        // The alpha from resolveCardColors is shared by the header and both spacers, so they fade
        // together.
        val (bg, alpha) = resolveCardColors(
            context = context,
            cardType = orderItem.background
        )

        b.headerLayout.setBackgroundColor(bg)
        b.headerLayout.alpha = alpha

        applyBackgroundColor(b.spacerTop, order.markers.leftColor, alpha)
        applyBackgroundColor(b.spacerBottom, order.markers.rightColor, alpha)

        b.iconOne.visibility =
            if (order.icons.contains(OrderInfo.RideKind.Star)) View.VISIBLE else View.GONE
        b.iconTwo.visibility =
            if (order.icons.contains(OrderInfo.RideKind.Arrow)) View.VISIBLE else View.GONE
        b.iconThree.visibility =
            if (order.icons.contains(OrderInfo.RideKind.Auction2)) View.VISIBLE else View.GONE


        // Each branch fills one price view and hides and clears the other, so a recycled card
        // never shows both.
        if (order.price.value != null) {
            b.priceText.text = order.price.formatted()
            b.priceText.visibility = View.VISIBLE
            b.includedInfo.root.visibility = View.GONE
            b.includedInfo.title.text = ""
        } else {
            b.includedInfo.title.text = order.price.totalPrice
            b.includedInfo.icon.setOnClickListener { onClickHiddenPrice() }
            b.includedInfo.root.visibility = View.VISIBLE
            b.priceText.visibility = View.GONE
            b.priceText.text = ""
        }

        b.detailText.text = order.organization.name

        b.dateText.text = order.dates.startInfo
        b.dateText.visibility =
            if (!order.dates.startInfo.isNullOrBlank()) View.VISIBLE else View.GONE

        b.statusText.text = order.dates.completeInfo
        b.statusText.visibility = if (!order.dates.completeInfo.isNullOrBlank()) View.VISIBLE else View.GONE

        b.iconFour.visibility = if (orderItem.isRequested) View.VISIBLE else View.GONE

        // Position decides the type. With one address, index 0 is also lastIndex, but the 0 branch
        // wins, giving First(true) and no Last. Four addresses give First(false), Middle, Middle,
        // Last.
        val orders = order.addresses.mapIndexed { index, address ->
            val type = when (index) {
                0 -> AddressState.AddressType.First(order.addresses.size == 1)
                order.addresses.lastIndex -> AddressState.AddressType.Last
                else -> AddressState.AddressType.Middle
            }
            AddressState(address, type)
        }

        // Hidden first and shown only when a Last entry exists, so a single-address card ends with
        // no footer.
        b.footerLayout.visibility = View.GONE
        orders.forEach { address ->
            when (val orderType = address.type) {
                is AddressState.AddressType.First -> {
                    // The divider shows only when more addresses follow the first.
                    b.dividerView.visibility = if (!orderType.itIsOne) View.VISIBLE else View.GONE
                    b.footerText.text = address.address.main
                    b.subtitleText.text = address.address.subAddress
                    b.subtitleText.visibility =
                        if (!address.address.subAddress.isNullOrBlank()) View.VISIBLE else View.GONE
                    b.actionLayout.visibility = View.VISIBLE
                }

                AddressState.AddressType.Last -> {
                    b.linkText.text = address.address.main
                    b.titleText.text = address.address.subAddress
                    b.titleText.visibility =
                        if (!address.address.subAddress.isNullOrBlank()) View.VISIBLE else View.GONE
                    b.footerLayout.visibility = View.VISIBLE
                }

                AddressState.AddressType.Middle -> {}
            }
        }

        // Middle entries occupy indices 1 to lastIndex minus 1, so when there is exactly one
        // middle it is orders[1], which is used below.
        val countMiddle = orders.count { it.type == AddressState.AddressType.Middle }

        when {
            countMiddle == 0 -> b.bodyLayout.visibility = View.GONE
            countMiddle == 1 -> {
                b.amountText.text = orders[1].address.main
                b.countText.text = orders[1].address.subAddress
                b.countText.visibility =
                    if (!orders[1].address.subAddress.isNullOrBlank()) View.VISIBLE else View.GONE

                b.bodyLayout.visibility = View.VISIBLE
            }

            // Zero and one are handled above, so this branch covers two or more. With three
            // middles, the PluralSelector pattern is formatted with 3, and the !! throws if no
            // pattern is returned.
            countMiddle != 1 -> {
                val addressCount = b.root.context.resources
                    .getStringArray(StringsR.array.addresses)
                val pattern = PluralSelector.select(countMiddle, addressCount)
                b.amountText.text =
                    String.format(
                        Locale.getDefault().fallbackLocale(),
                        pattern!!,
                        countMiddle
                    )
                b.countText.visibility = View.GONE

                b.bodyLayout.visibility = View.VISIBLE
            }
        }

        // Orders without infoDetails hide and clear the banner.
        val infoDetails = order.infoDetails ?: run {
            b.noteText.text = ""
            b.noteText.setOnClickListener(null)
            b.noteText.visibility = View.GONE
            // Returning here skips everything below, which is why the banner setup comes last in
            // bind8.
            return
        }
        val titleInfo = infoDetails.title.trim()
        val radius = b.root.context.dpToPx(18)
        val padding = b.root.context.dpToPx(6)

        // The pattern matches a run of word characters wrapped in '#' and captures the word
        // without the marks.
        b.noteText.highlightChips(
            text = titleInfo,
            chipPattern = "#(\\w+)#",
            paddingStart = padding,
            cornerRadius = radius
        )
        // Taps report the banner's selectedText, not its title.
        b.noteText.setOnClickListener { onClickAutoBanner(infoDetails.selectedText) }
        // This checks the untrimmed title, so a blank title hides the banner even though its text
        // was just set.
        b.noteText.visibility =
            if (!order.infoDetails?.title.isNullOrBlank()) View.VISIBLE else View.GONE
    }
}
