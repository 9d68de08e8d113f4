/*
 * Builds OrderNotificationViews from a title and an OrderFullInfo, applies it into a FrameLayout,
 * and reads the resulting view's texts and visibilities. The order has exactly two addresses, so
 * only the first and last address rows are filled and the middle row is hidden. No action was
 * given to the builder, and the action button is expected to be hidden.
 */
package app.notifications.views

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.orderdetail.IdIds
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.GeoInformationBlock
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.order.PriceDetailsBlock
import com.priravik.remote.dto.order.PriceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An offered order's notification shows its title, price and route, first and last stop. */
@RunWith(RobolectricTestRunner::class)
class OrderNotificationViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theOfferShowsItsPriceAndItsFirstAndLastAddress() {
        // Only the price and address fields are filled. Everything else keeps its default.
        val order = OrderFullInfo(
            orderId = 5,
            priceDetailsBlock = PriceDetailsBlock(priceInfo = PriceInfo(pricePrefix = "from ", priceString = "350 r")),
            geoInformationBlock = GeoInformationBlock(
                addresses = listOf(Address(mainAddress = "Lenina 1"), Address(mainAddress = "Airport"))
            )
        )

        // apply returns the built view, which the lookups below search.
        val view = OrderNotificationViews.Builder(context).title("New order").orderInfo(order).build()
            .apply(context, FrameLayout(context))

        fun text(id: Int) = view.findViewById<TextView>(id)
        assertEquals("New order", text(IdIds.titleText).text.toString())
        // The price joins prefix and amount: "from " plus "350 r" gives "from 350 r".
        assertEquals("from 350 r", text(IdIds.priceText).text.toString())
        assertEquals("Lenina 1", text(IdIds.firstAddressText).text.toString())
        assertEquals("Airport", text(IdIds.lastAddressText).text.toString())
        // With only two addresses there is no middle stop, so that row is GONE.
        assertEquals(View.GONE, view.findViewById<View>(IdIds.middleAddressRow).visibility)
        // No action was set on the builder, and the button is expected to be GONE.
        assertEquals(View.GONE, view.findViewById<View>(IdIds.actionButton).visibility)
    }
}
