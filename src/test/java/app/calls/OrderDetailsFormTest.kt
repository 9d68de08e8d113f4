/*
 * Hosts an OrderDetailsFragment subclass in a Robolectric FragmentActivity and checks what
 * fillOrderForm writes into its views for one built order. The global AppState.paymentNote decides
 * the driving case: one test sets it before opening the screen, and the After hook resets it so
 * the other sees the default. The navigators interactor gets a DriverStateRepository whose API is
 * a dynamic proxy, so any call to that API throws an error carrying the method's name.
 */
package app.calls

import air.DriverStateRepository
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.AppState
import app.base.OrderDetailsFragment
import app.di11.HostListener
import app.push.NavigatorLookup
import app.storage.PreferencesManager
import com.google.android.flexbox.FlexboxLayout
import com.priravik.driver.R
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.AdditionalInfo
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.PriceInfo
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The old current order screen's order info form (the order details base fragment on the screen's
 * own layout): an order's details fill price, title, start date, addresses, valid info rows and the
 * client's note; the route can be edited, and options added, only while the order is being driven.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderDetailsFormTest.HostApp::class)
class OrderDetailsFormTest {

    /** The screen's members are set by the test itself, so the registry injects nothing. */
    class HostApp : Application(), HostListener {
        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) = Unit
    }

    /**
     * Supplies the old current-order layout as the fragment's view, which is where every id looked
     * up in these tests lives.
     */
    class Host : OrderDetailsFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_current_order_old, container, false)
    }

    @After
    fun clearState() {
        // The note is global, so it is cleared after each test; left set, the next test would run
        // as if the order were being driven.
        AppState.paymentNote = null
    }

    private fun openScreen(): Host {
        // The app theme is set on the activity before setup, so the layout inflates under it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // The interactor is assigned by hand before the fragment is added, since the host app
        // injects nothing.
        val host = Host()
        host.navigatorsInteractor = NavigatorLookup(
            DriverStateRepository(
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(api.remote.DriverStateApi::class.java)) { _, m, _ -> error(m.name) }
                    as api.remote.DriverStateApi,
                PreferencesManager(activity),
            )
        )
        // commitNow attaches the fragment synchronously, so its view already exists when the host
        // is returned.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        return host
    }

    /**
     * One order whose values each trace to one view: price string 350 R, length 12 km, start
     * 12:30, three addresses of which the middle one has no text, and two info rows of which one
     * has an empty value.
     */
    private fun order() = UpdateExResponse.OrderInfo().apply {
        orderId = 7
        orderPrice = "350"
        dateStart = "12:30"
        structInfo = UpdateExResponse.LocaleInfo().apply {
            lengthOutInfo = "12 km"
            priceInfo = PriceInfo(priceString = "350 R")
            addresses = arrayOf(Address(mainAddress = "Lenina 1"), Address(), Address(mainAddress = "Station"))
            additionalInfos = arrayOf(
                AdditionalInfo(type = "Info", value = "2", description = "Seats"),
                AdditionalInfo(type = "Info", value = "", description = "Empty"),
            )
            clientInfo = "Entrance 2"
            // No options, so the single option view expected while driving can only be the
            // add-option entry.
            options = emptyArray()
        }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun fillsTheOrderInfoForm() {
        val host = openScreen()
        host.fillOrderForm(order())
        val view = host.requireView()
        val list = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.addresses_list)
        // The address list is measured and laid out by hand and the main looper drained, so
        // pending list and view work runs before the assertions.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        shadowOf(Looper.getMainLooper()).idle()

        // The price view shows the price info's string, 350 R, not the bare orderPrice of 350.
        assertEquals("350 R", view.findViewById<View>(R.id.price_info).text(R.id.priceText))
        // The title carries the route length and the subtitle the start date.
        assertEquals("12 km", view.text(R.id.title_text))
        assertEquals("12:30", view.text(R.id.subtitle_text))
        // The address without text is dropped.
        assertEquals(2, list.adapter!!.itemCount)
        // Only the valid info row is shown.
        val infoRows = view.findViewById<LinearLayout>(R.id.additional_info_container)
        // Two rows go in and one comes out: the row with the empty value is the one dropped,
        // leaving Seats.
        assertEquals(1, infoRows.childCount)
        assertEquals("Seats", infoRows.getChildAt(0).text(R.id.info_description))
        // The check only needs the client's note to appear somewhere in the comment text.
        assertTrue(view.text(R.id.comment_text).contains("Entrance 2"))
        // Not being driven: no route edit and no options section.
        assertFalse(view.findViewById<View>(R.id.edit_button).visibility == View.VISIBLE)
        assertFalse(view.findViewById<View>(R.id.options_container).visibility == View.VISIBLE)
    }

    @Test
    fun whileDrivingTheRouteCanBeEditedAndOptionsAdded() {
        // Set before the screen opens and the form is filled, this note makes fillOrderForm treat
        // the order as being driven.
        AppState.paymentNote = "MISSION_DO"
        val host = openScreen()
        host.fillOrderForm(order())
        val view = host.requireView()

        assertTrue(view.findViewById<View>(R.id.edit_button).visibility == View.VISIBLE)
        val options = view.findViewById<FlexboxLayout>(R.id.options_flexbox)
        // With an empty options array the flexbox holds exactly one child, the add-option entry,
        // and its text is not empty.
        assertEquals(1, options.childCount)
        assertTrue(options.getChildAt(0).text(R.id.add_option_text).isNotEmpty())
    }
}
