package app.order.ui

import android.widget.FrameLayout
import app.binding2.LinearTextBinding
import app.delivery.GeoInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The client's geo details show as description and value rows, one row per kind of detail. */
@RunWith(RobolectricTestRunner::class)
class ClientInfoDelegatesTest {

    @Test
    fun eachDetailIsShownAsItsDescriptionAndValue() {
        val adapter = createClientInfoDelegate()
        adapter.submitList(listOf(GeoInfo(GeoInfo.Destination.FeedTime, "12:30", "Pickup time")))
        // The diff runs on a background thread and lands on the main looper.
        val deadline = System.currentTimeMillis() + 5000
        while (adapter.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }

        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        val binding = LinearTextBinding.bind(holder.itemView)
        assertEquals("Pickup time", binding.primaryText.text.toString())
        assertEquals("12:30", binding.secondaryText.text.toString())
    }
}
