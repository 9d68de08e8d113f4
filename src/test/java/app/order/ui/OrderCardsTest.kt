/*
 * Creates order list cards with OrderListViewHolder.create, binds an OrderShortItem through bind8
 * and compares the visible texts, in view-tree order, with an expected list. The parent wraps a
 * set-up Activity in R.style.AppTheme, so the card layouts inflate under the app theme. Of the
 * three callbacks that create takes, the first receives card clicks and the third receives
 * hidden-price taps.
 */
package app.order.ui

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.delivery.Address
import app.delivery.OrderInfo
import app.delivery.OrderShortInfo
import app.delivery.Organization2
import app.delivery.Price
import app.model.Position
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The order list's cards, inflated from their layouts and bound as the list binds them. */
@RunWith(RobolectricTestRunner::class)
class OrderCardsTest {

    // The cards are Material cards: the order list's screen runs under the app's Material theme.
    private val parent = FrameLayout(
        ContextThemeWrapper(Robolectric.buildActivity(Activity::class.java).setup().get(), R.style.AppTheme)
    )

    private fun address(index: Int, main: String, sub: String? = null) =
        Address(index, main, sub, null, Position(0.0, 0.0), false)

    /**
     * Only the price value and the addresses vary between orders. The "120" text, "10:30", "Fleet"
     * and a single Star ride kind are shared by all.
     */
    private fun order(value: Double?, vararg addresses: Address) = OrderShortInfo(
        7L, 7L, addresses.toList(),
        Price(value, null, null, null, null, "120", null, listOf("cash"), "$"),
        null, Organization2(1L, 2L, "Fleet"), OrderInfo.Dates("10:30", null),
        OrderInfo.Markers("#FF0000", null), listOf(OrderInfo.RideKind.Star)
    )

    /**
     * Walks the tree depth first in child order and keeps TextViews that are themselves VISIBLE
     * and non-empty. A parent's visibility is never checked.
     */
    private fun texts(view: View): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.visibility == View.VISIBLE && it.text.isNotEmpty() }?.text?.toString())

    @Test
    fun aRegularCardShowsThePriceFirstMiddleCountAndLastAddressAndOpensTheOrder() {
        val clicked = mutableListOf<ListItem>()
        val item = OrderShortItem(
            order(120.0, address(0, "Main St 1", "Gate 2"), address(1, "A"), address(2, "B"), address(3, "Airport")),
            OrderShortItem.Surface.RegularSurface, OrderShortItem.Background.NewBackground, false
        )
        val holder = OrderListViewHolder.create(parent, OrderListViewHolder.itemViewType(item), { clicked += it }, {}, {})
        holder.bind8(item)

        val shown = texts(holder.itemView)
        // Four addresses give the first address with its sub, then "2 addresses" for the two
        // middle stops, then the last address. The middle stops' names never show.
        assertEquals(listOf("120", "10:30", "Main St 1", "Gate 2", "2 addresses", "Airport", "Fleet"), shown)
        holder.itemView.performClick()
        assertEquals(listOf<ListItem>(item), clicked)
    }

    @Test
    fun aCompactCardWithoutAPriceShowsTheHiddenPriceNoteWhoseTapIsReported() {
        var hiddenPriceTaps = 0
        val item = OrderShortItem(
            order(null, address(0, "Main St 1"), address(1, "Airport")),
            OrderShortItem.Surface.CompactSurface, OrderShortItem.Background.VisitedBackground, true
        )
        val holder = OrderListViewHolder.create(parent, OrderListViewHolder.itemViewType(item), {}, {}, { hiddenPriceTaps++ })
        holder.bind8(item)

        // A null value still shows the "120" text. Two addresses leave no middle count, and
        // "Fleet" is not shown on this card.
        assertEquals(listOf("120", "10:30", "Main St 1", "Airport"), texts(holder.itemView))
        // Exactly one tap on the CardViewIds.headerIcon view reaches the third callback.
        holder.itemView.findViewById<View>(CardViewIds.headerIcon).performClick()
        assertEquals(1, hiddenPriceTaps)
    }
}
