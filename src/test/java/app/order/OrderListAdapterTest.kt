/*
 * Binds one card through OrderListAdapter for a given number of stops and reads its text views.
 * bindCard sets a single order with id 7 and stops named "Stop 1" to "Stop n". It then creates a
 * holder under a FrameLayout in a Material theme and binds position 0.
 */
package app.order

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import app.orderdetail.R
import com.priravik.remote.dto.OrderShortInformation
import com.priravik.remote.dto.order.Address
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An order list card shows the first and last stops, and the stops between them as a count. */
@RunWith(RobolectricTestRunner::class)
class OrderListAdapterTest {
    /**
     * Material components inflate only under a Material theme, so the application is wrapped in
     * one.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_DayNight
    )

    private fun bindCard(stops: Int, pages: MutableList<Int>): android.view.View {
        // Appends each page position the adapter reports to the caller's list.
        val viewModel = object : OrderViewModel() {
            override fun onPageChanged(position: Int) {
                pages += position
            }
        }
        val adapter = OrderListAdapter(viewModel)
        val addresses = (1..stops).map { Address(mainAddress = "Stop $it") }
        adapter.setOrders(listOf(OrderShortInformation(id = 7, addresses = addresses, organizationName = "Org")))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        return holder.itemView
    }

    @Test
    fun fiveStopsShowFirstCountAndLast() {
        val card = bindCard(5, mutableListOf())
        assertEquals("Stop 1", card.findViewById<TextView>(R.id.originAddress).text.toString())
        // Five stops leave three between the first and last, and the card shows them as a count.
        assertEquals("3 addresses", card.findViewById<TextView>(R.id.originSpecifiedAddress).text.toString())
        assertEquals("Stop 5", card.findViewById<TextView>(R.id.originAddressLabel).text.toString())
        assertEquals("Org", card.findViewById<TextView>(R.id.organizationName).text.toString())
    }

    @Test
    fun twoStopsLeaveTheMiddleRowHidden() {
        val card = bindCard(2, mutableListOf())
        // With two stops none lie between, so the middle row's space is GONE and the second stop
        // shows as the last.
        assertEquals(android.view.View.GONE, card.findViewById<android.view.View>(R.id.secondRowSpace).visibility)
        assertEquals("Stop 2", card.findViewById<TextView>(R.id.originAddressLabel).text.toString())
    }
}
