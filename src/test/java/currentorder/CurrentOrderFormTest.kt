/*
 * Checks how the current-order tab's details block gets filled. It hosts a bare fragment that
 * inflates the tab's layout inside a Robolectric FragmentActivity, then calls fillOrderForm on it.
 * openTab wires the one member the fragment needs by hand. order() builds an order with a fixed
 * price and start time, so each test varies only the details object. After filling, the tests bind
 * the layout and read the views back.
 */
package currentorder

import air.DriverStateRepository
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di11.HostListener
import app.base.BaseFragment
import app.push.NavigatorLookup
import app.storage.PreferencesManager
import com.priravik.driver.R
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.PriceInfo
import databinding.CurrentOrderFragmentBinding
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.LayoutIds

/**
 * The current order tab's details block, on the tab's own layout: an order with its details fills
 * price, title, numbered addresses and the client's note; one without them leaves the block as it was.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CurrentOrderFormTest.HostApp::class)
class CurrentOrderFormTest {

    /** The tab's members are set by the test itself, so the registry injects nothing. */
    class HostApp : Application(), HostListener {
        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) = Unit
    }

    class Host : BaseFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(LayoutIds.fragment_current_order, container, false)
    }

    private fun openTab(): Host {
        // The theme is set before setup() so the layout inflates against the app's theme
        // attributes.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val host = Host()
        // The DriverStateApi is a proxy whose every method throws with its own name, so filling
        // the form must never reach the remote driver state.
        host.navigatorsInteractor = NavigatorLookup(
            DriverStateRepository(
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(api.remote.DriverStateApi::class.java)) { _, m, _ -> error(m.name) }
                    as api.remote.DriverStateApi,
                PreferencesManager(activity),
            )
        )
        // commitNow attaches the fragment synchronously, so requireView() works as soon as openTab
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        return host
    }

    /**
     * Id, price "350" and start "12:30" stay fixed, and only structInfo changes between calls.
     */
    private fun order(info: UpdateExResponse.LocaleInfo?) = UpdateExResponse.OrderInfo().apply {
        orderId = 7
        orderPrice = "350"
        dateStart = "12:30"
        structInfo = info
    }

    @Test
    fun fillsTheDetailsOfTheCurrentOrder() {
        val host = openTab()
        host.fillOrderForm(order(UpdateExResponse.LocaleInfo().apply {
            lengthOutInfo = "12 km"
            priceInfo = PriceInfo(priceString = "350 R")
            addresses = arrayOf(Address(mainAddress = "Lenina 1"), Address(), Address(mainAddress = "Station"))
            clientInfo = "Entrance 2"
        }))
        val details = CurrentOrderFragmentBinding.bind(host.requireView()).orderDetails
        val list = details.addressesList
        // The address list is given a size and a layout, and the main looper is idled, so posted
        // list work has run before the checks.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        shadowOf(Looper.getMainLooper()).idle()

        // The price view shows priceInfo's "350 R", not the order's own "350". The subtitle shows
        // the start time.
        assertEquals("350 R", details.priceView.findViewById<TextView>(R.id.priceText).text.toString())
        assertEquals("12 km", details.titleText.text.toString())
        assertEquals("12:30", details.subtitleText.text.toString())
        // The address without text is dropped; the rest are numbered in route order.
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(details.commentText.text.toString().contains("Entrance 2"))
        assertTrue(details.commentText.visibility == View.VISIBLE)
    }

    @Test
    fun anOrderWithoutDetailsLeavesTheBlockAsItWas() {
        val host = openTab()
        host.fillOrderForm(order(UpdateExResponse.LocaleInfo().apply { lengthOutInfo = "12 km" }))
        // The second call passes no details. The title from the first call stays, and the comment
        // stays hidden because no client note was ever set.
        host.fillOrderForm(order(null))

        val details = CurrentOrderFragmentBinding.bind(host.requireView()).orderDetails
        assertEquals("12 km", details.titleText.text.toString())
        assertFalse(details.commentText.visibility == View.VISIBLE)
    }
}
