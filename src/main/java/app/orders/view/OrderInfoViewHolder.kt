/*
 * Binds one order summary into a list row: the organization name, the completion date, seats or
 * price, a title with chip-styled words, and up to three address rows. The adapter builds it
 * through Factory.create, then calls bind, which first runs the base class's bind and then fills
 * this holder's own views. bindAddresses picks a row layout from the size of the inherited
 * addressItems list and empties that list when it finishes.
 */
package app.orders.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.TypefaceHelper
import app.content.toSupportedLocale
import app.netinfo.PluralSelector
import app.orderdetail.R
import app.res.values.highlightChips
import app.strings.R as StringsR
import app.ui.widgets.dpToPx
import app.ui.widgets.inflateView
import com.priravik.remote.dto.OrderShortInformation
import java.util.Locale

/**
 * Every view reference is nullable because findViewById returns null when the id is missing from
 * the layout, and each use goes through ?. so that such a view is skipped. Clicking the title
 * passes the order's selected text to onBetterWithAutoBannerClick.
 */
internal class OrderInfoViewHolder(
    view: View,
    clickListener: (OrderShortInformation, Int) -> Unit,
    private val onBetterWithAutoBannerClick: (String) -> Unit
) : BaseOrderViewHolder(view, clickListener) {
    private val organizationView: TextView? = itemView.findViewById(R.id.organizationName)
    private val dateView: TextView? = itemView.findViewById(R.id.date)
    private val firstRow: View? = itemView.findViewById(R.id.firstRow)
    private val secondRow: View? = itemView.findViewById(R.id.secondRowSpace)
    private val thirdRow: View? = itemView.findViewById(R.id.thirdRow)
    private val firstTitle = firstRow?.findViewById<TextView>(R.id.originAddress)
    private val firstSubtitle = firstRow?.findViewById<TextView>(R.id.destinationAddress)
    /**
     * Despite their third* names, these views sit inside secondRow, the middle row, which
     * bindAddresses fills with the second address or a collapsed counter.
     */
    private val thirdTitle = secondRow?.findViewById<TextView>(R.id.originSpecifiedAddress)
    private val thirdSubtitle = secondRow?.findViewById<TextView>(R.id.destinationSpecifiedAddress)
    /**
     * Despite their second* names, these views sit inside thirdRow, which bindAddresses uses for
     * the last address whenever there are two or more.
     */
    private val secondTitle = thirdRow?.findViewById<TextView>(R.id.originAddressLabel)
    private val secondSubtitle = thirdRow?.findViewById<TextView>(R.id.destinationAddressLabel)
    private val titleView: TextView? = itemView.findViewById(R.id.textView)
    private val divider: View? = firstRow?.findViewById(R.id.separator)

    init {
        TypefaceHelper.applyFontsToViews(true, itemView)
    }

    /**
     * A missing infoDetails or selectedText becomes an empty string, so the callback always gets a
     * non-null value.
     */
    private fun onTextClick(information: OrderShortInformation, view: View) {
        val text = information.infoDetails?.selectedText.orEmpty()
        onBetterWithAutoBannerClick(text)
    }

    /**
     * Whitespace-only text counts as blank and hides the view. On hiding, the old text is left in
     * place and only becomes invisible.
     */
    private fun TextView.setTextOrHide(text: String?) {
        if (!text.isNullOrBlank()) {
            this.visibility = View.VISIBLE
            this.text = text
        } else {
            this.visibility = View.GONE
        }
    }

    /**
     * Unlike setTextOrHide, this checks isNullOrEmpty, so a date made only of spaces is still
     * shown.
     */
    private fun setDateText(date: String?) {
        if (!date.isNullOrEmpty()) {
            dateView?.visibility = View.VISIBLE
            dateView?.text = date
        } else {
            dateView?.visibility = View.GONE
        }
    }

    override fun bind(order: OrderShortInformation) {
        super.bind(order)
        organizationView?.run {
            text = order.organizationName.orEmpty()
        }
        setDateText(order.dateCompleteInfo)
        // Shared intercity orders show their clientsBlock seats in place of the price. Both paths
        // use the large price style.
        if (order.isSharedIntercity()) {
            bindSeats(order.clientsBlock, showBigPrice = true)
        } else {
            bindPrice(order, showBigPrice = true)
        }
        titleView?.run {
            // The title is trimmed before chips are applied. Chips get 6dp of padding at the start
            // and 18dp at the end.
            val title = order.infoDetails?.title?.trim().orEmpty()
            val paddingEnd = itemView.context.dpToPx(18)
            // Words wrapped in '#' are rendered as chips
            highlightChips(title, "#(\\w+)#", paddingStart = itemView.context.dpToPx(6), paddingEnd = paddingEnd)
        }

        titleView?.setOnClickListener { view ->
            onTextClick(order, view)
        }
        // Checking the untrimmed title with isNullOrBlank gives the same result as checking the
        // trimmed one, so a title of spaces is hidden.
        titleView?.visibility =
            if (order.infoDetails?.title.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Each count sets the visibility of every row, because a recycled row may still show views
     * from an earlier order. For example, with two addresses the first goes in firstRow, the
     * second in thirdRow, and the middle row is hidden.
     */
    override fun bindAddresses() {
        when (addressItems.size) {
            1 -> {
                divider?.visibility = View.GONE
                firstRow?.visibility = View.VISIBLE
                secondRow?.visibility = View.GONE
                thirdRow?.visibility = View.GONE
                val address = addressItems.first()
                firstTitle?.text = address.originAddress
                firstSubtitle?.setTextOrHide(address.destinationAddress)
                thirdSubtitle?.visibility = View.GONE
                secondSubtitle?.visibility = View.GONE
            }

            2 -> {
                divider?.visibility = View.VISIBLE
                firstRow?.visibility = View.VISIBLE
                secondRow?.visibility = View.GONE
                thirdRow?.visibility = View.VISIBLE
                val address = addressItems.first()
                val address2 = addressItems.last()
                firstTitle?.text = address.originAddress
                firstSubtitle?.setTextOrHide(address.destinationAddress)
                thirdSubtitle?.visibility = View.GONE
                secondTitle?.text = address2.originAddress
                secondSubtitle?.setTextOrHide(address2.destinationAddress)
            }

            // With no addresses, all three rows are hidden.
            0 -> {
                divider?.visibility = View.VISIBLE
                firstRow?.visibility = View.GONE
                secondRow?.visibility = View.GONE
                thirdRow?.visibility = View.GONE
                firstSubtitle?.visibility = View.GONE
                thirdSubtitle?.visibility = View.GONE
                secondSubtitle?.visibility = View.GONE
            }

            else -> {
                // With three or more addresses, the first goes in firstRow, the second in the
                // middle row, and the last in thirdRow. With exactly three, all of them are shown
                // in full.
                val address = addressItems.getOrNull(0)
                val address2 = addressItems.getOrNull(1)
                val address3 = addressItems.lastOrNull()

                divider?.visibility = View.VISIBLE
                firstRow?.visibility = View.VISIBLE
                secondRow?.visibility = View.VISIBLE
                thirdRow?.visibility = View.VISIBLE
                firstTitle?.text = address?.originAddress
                firstSubtitle?.setTextOrHide(address?.destinationAddress)

                val size = addressItems.size
                // With more than three addresses, the middle row shows a count instead of an
                // address. For example, 5 addresses give size - 2 = 3, which picks a plural format
                // from the addresses string array. The !! throws if PluralSelector finds no
                // format.
                if (size > 3) {
                    // Middle addresses collapsed into a pluralized counter
                    val pluralFormat = PluralSelector.select(size - 2, itemView.resources.getStringArray(StringsR.array.addresses))
                    val locale = Locale.getDefault().toSupportedLocale()
                    thirdTitle?.text = String.format(locale, pluralFormat!!, size - 2)
                    thirdSubtitle?.visibility = View.GONE
                } else {
                    thirdTitle?.text = address2?.originAddress
                    thirdSubtitle?.setTextOrHide(address2?.destinationAddress)
                }

                secondTitle?.text = address3?.originAddress
                secondSubtitle?.setTextOrHide(address3?.destinationAddress)
            }
        }
        // Emptied after every branch, so the next bind sees only the items added for that order.
        addressItems.clear()
    }

    companion object Factory {

        fun create(
            parent: ViewGroup,
            itemClickListener: (OrderShortInformation, Int) -> Unit,
            onBetterWithAutoBannerClick: (String) -> Unit
        ): BaseOrderViewHolder {
            return OrderInfoViewHolder(
                parent.inflateView(R.layout.order_view_info_layout),
                itemClickListener,
                onBetterWithAutoBannerClick
            )
        }
    }
}
