/*
 * Holds an order card in the order list; FACTORY inflates the card-detail layout and passes it the
 * order and hidden-price callbacks. bind8 resolves the background color and alpha from the item
 * via resolveCardColors and applies them to the content and both marker separators. It then
 * toggles the badge icons from the requested flag and the ride kinds. Next it shows either the
 * formatted price or the hidden-price header, and finally fills the start date and the first and
 * last addresses. Each branch sets both views of every visible/hidden pair, so a recycled card
 * keeps nothing from its previous order.
 */
package app.order.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding2.CardDetailBinding
import app.delivery.OrderInfo
import app.ui.widgets.inflateView

class OrderViewHolder2(
    private val onClickOrder: (ListItem) -> Unit,
    private val onClickHiddenPrice: () -> Unit,
    view: View
) : ColoredOrderViewHolder(view) {

    companion object FACTORY {
        fun create(
            onClickOrder: (ListItem) -> Unit,
            onClickHiddenPrice: () -> Unit,
            parent: ViewGroup,
        ): OrderListViewHolder = OrderViewHolder2(onClickOrder, onClickHiddenPrice, parent.inflateView(LayoutIds.cardDetail))
    }

    private fun onOrderClicked(orderListItem: ListItem, view: View) {
        onClickOrder.invoke(orderListItem)
    }

    private fun onHiddenPriceClicked(view: View) {
        onClickHiddenPrice.invoke()
    }

    override fun bind8(listItem: ListItem) {
        // This holder must only receive OrderShortItem; any other ListItem throws
        // ClassCastException here.
        val item = listItem as OrderShortItem
        val binding = CardDetailBinding.bind(itemView)
        binding.root.setOnClickListener { view -> onOrderClicked(listItem, view) }
        val (bg, alpha) = resolveCardColors(itemView.context, item.background)
        binding.contentLayout.setBackgroundColor(bg)
        binding.contentLayout.alpha = alpha
        // The separators take the order's left and right marker colors, faded by the same alpha as
        // the card.
        applyBackgroundColor(binding.separator, item.order.markers.leftColor, alpha)
        applyBackgroundColor(binding.secondSeparator, item.order.markers.rightColor, alpha)

        binding.icon4.isVisible = item.isRequested
        binding.icon1.isVisible = item.order.icons.contains(OrderInfo.RideKind.Star)
        binding.icon2.isVisible = item.order.icons.contains(OrderInfo.RideKind.Arrow)
        binding.icon3.isVisible = item.order.icons.contains(OrderInfo.RideKind.Auction2)

        val hash = item.order.price
        // Without a price the hidden-price header is shown instead
        if (hash.value == null) {
            binding.header.title.text = hash.totalPrice
            binding.header.icon.setOnClickListener { view -> onHiddenPriceClicked(view) }
            binding.header.root.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
            // Clearing the text as well as hiding the view means a card recycled into the other
            // branch shows no stale price.
            binding.titleText.text = ""
        } else {
            binding.titleText.text = hash.formatted()
            binding.titleText.visibility = View.VISIBLE
            binding.header.root.visibility = View.GONE
            binding.header.title.text = ""
        }

        val startDate = item.order.dates.startInfo
        binding.subtitleText.text = startDate
        binding.subtitleText.isVisible = !startDate.isNullOrBlank()

        // The addresses list must be non-empty, or this index throws. With a single address, the
        // footer and the value show the same text.
        binding.footerText.text = item.order.addresses[0].main
        binding.infoLayout.visibility = View.VISIBLE
        binding.valueText.text = item.order.addresses.last().main
        binding.footerLayout.visibility = View.VISIBLE
    }
}
