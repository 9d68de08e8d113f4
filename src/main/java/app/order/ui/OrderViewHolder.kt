package app.order.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.binding2.CardItemBinding2
import app.delivery.OrderInfo
import app.netinfo.PluralSelector
import app.plurals.ArrayIds
import app.res.values.fallbackLocale
import app.res.values.highlightChips
import app.ui.widgets.dpToPx
import app.ui.widgets.inflateView
import java.util.Locale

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

    /**
     * Throws if the list item is not an OrderShortItem.
     */
    override fun bind8(orderListItem: ListItem) {
        val orderItem = orderListItem as OrderShortItem
        val order = orderItem.order
        val b = CardItemBinding2.bind(itemView)

        b.root.setOnClickListener { onClickItem(orderItem) }

        val context: Context = itemView.context

        val (bg, alpha) = resolveCardColors(
            context = context,
            orderBackground = orderItem.background
        )

        b.headerLayout.setBackgroundColor(bg)
        b.headerLayout.alpha = alpha

        b.leftMarker.applyBackgroundColor(order.markers.left, alpha)
        b.rightMarker.applyBackgroundColor(order.markers.right, alpha)

        b.ivIconStar.visibility =
            if (order.icons.contains(OrderInfo.RideKind.Star)) View.VISIBLE else View.GONE
        b.ivIconArrow.visibility =
            if (order.icons.contains(OrderInfo.RideKind.Arrow)) View.VISIBLE else View.GONE
        b.ivIconAuction.visibility =
            if (order.icons.contains(OrderInfo.RideKind.Auction2)) View.VISIBLE else View.GONE


        // Each branch sets both visibilities and clears the unused text. This stops a recycled
        // holder from keeping the previous order's price state.
        if (order.price.hiddenPrice != null) {
            b.tvPrice.text = order.price.priceText
            b.tvPrice.visibility = View.VISIBLE
            b.includedInfo.root.visibility = View.GONE
            b.includedInfo.infoText.text = ""
        } else {
            b.includedInfo.infoText.text = order.price.hiddenPriceText
            b.includedInfo.infoButton.setOnClickListener { onClickHiddenPrice() }
            b.includedInfo.root.visibility = View.VISIBLE
            b.tvPrice.visibility = View.GONE
            b.tvPrice.text = ""
        }

        b.detailText.text = order.organization.name

        b.tvStartDate.text = order.dates.startDate
        b.tvStartDate.visibility =
            if (!order.dates.startDate.isNullOrBlank()) View.VISIBLE else View.GONE

        b.tvCompleteDate.text = order.dates.endDate
        b.tvCompleteDate.visibility = if (!order.dates.endDate.isNullOrBlank()) View.VISIBLE else View.GONE

        b.ivPin.visibility = if (orderItem.isRequested) View.VISIBLE else View.GONE

        // Index 0 is checked first, so a single address becomes First(true), not Last. For
        // example, four addresses map to First, Middle, Middle, Last.
        val orders = order.addresses.mapIndexed { index, address ->
            val type = when (index) {
                0 -> AddressState.AddressType.First(order.addresses.size == 1)
                order.addresses.lastIndex -> AddressState.AddressType.Last
                else -> AddressState.AddressType.Middle
            }
            AddressState(address, type)
        }

        orders.forEach { address ->
            when (val orderType = address.type) {
                is AddressState.AddressType.First -> {
                    // The divider after the first address is hidden when there is no other
                    // address.
                    b.firstDivider.visibility = if (!orderType.itIsOne) View.VISIBLE else View.GONE
                    b.footerText.text = address.address.main
                    b.tvSubtitleStartAddress.text = address.address.subAddress
                    b.tvSubtitleStartAddress.visibility =
                        if (!address.address.subAddress.isNullOrBlank()) View.VISIBLE else View.GONE
                    b.startAddressContainer.visibility = View.VISIBLE
                }

                AddressState.AddressType.Last -> {
                    b.linkText.text = address.address.main
                    b.tvSubtitleFinalAddress.text = address.address.subAddress
                    b.tvSubtitleFinalAddress.visibility =
                        if (!address.address.subAddress.isNullOrBlank()) View.VISIBLE else View.GONE
                    b.finalAddressContainer.visibility = View.VISIBLE
                }

                AddressState.AddressType.Middle -> {}
            }
        }

        // Middle is a data object, so equality matches every middle entry.
        val countMiddle = orders.count { it.type == AddressState.AddressType.Middle }

        when {
            countMiddle == 0 -> b.intermediateAddressContainer.visibility = View.GONE
            countMiddle == 1 -> {
                // Exactly one middle entry means exactly three addresses, so index 1 is that
                // entry.
                b.amountText.text = orders[1].address.main
                b.tvSubtitleIntermediateAddress.text = orders[1].address.subAddress
                b.tvSubtitleIntermediateAddress.visibility =
                    if (!orders[1].address.subAddress.isNullOrBlank()) View.VISIBLE else View.GONE

                b.intermediateAddressContainer.visibility = View.VISIBLE
            }

            // Only counts of two or more reach here, since 0 and 1 are handled above. For 3
            // middles, the selected plural pattern is formatted with 3, and no single subtitle is
            // shown.
            countMiddle != 1 -> {
                val addressCount = b.root.context.resources
                    .getStringArray(ArrayIds.intermediateAddressForms)
                val pattern = PluralSelector.select(countMiddle, addressCount)
                b.amountText.text =
                    String.format(
                        Locale.getDefault().fallbackLocale(),
                        pattern,
                        countMiddle
                    )
                b.tvSubtitleIntermediateAddress.visibility = View.GONE

                b.intermediateAddressContainer.visibility = View.VISIBLE
            }
        }

        // Orders without infoDetails leave the banner untouched.
        val infoDetails = order.infoDetails ?: return
        val titleInfo = infoDetails.title.trim()
        val radius = b.root.context.dpToPx(18)
        val padding = b.root.context.dpToPx(6)

        // The regex matches runs of word characters enclosed in '#'. In "#Fast# pickup", "#Fast#"
        // matches with group "Fast". Sizes are 18dp radius and 6dp padding, converted to pixels.
        b.tvBetterWithAutoBanner.highlightChips(
            string = titleInfo,
            pattern = "#(\\w+)#",
            widthPadding = padding,
            radius = radius
        )
        b.tvBetterWithAutoBanner.setOnClickListener { onClickAutoBanner(infoDetails.selectedText) }
        // A blank or whitespace-only title hides the banner.
        b.tvBetterWithAutoBanner.visibility =
            if (!order.infoDetails?.title.isNullOrBlank()) View.VISIBLE else View.GONE
    }
}
