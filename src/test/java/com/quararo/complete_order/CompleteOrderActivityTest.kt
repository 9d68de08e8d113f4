package com.quararo.complete_order

import android.widget.RadioButton
import android.widget.RadioGroup
import app.AppState
import app.navigation3.CompleteOrderNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.widget.edittext.FormatEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The completion of the order in hand, opened by its navigator under DriverApp against the
 * stand-in: the fare is shown, a raised price asks how the difference is paid, and the payment
 * type picked in that sheet completes the order at the stand-in at the new price.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class CompleteOrderActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun aRaisedPriceIsPaidByTheTypePickedInTheSheet() {
        val driver = session.login()
        // The sheet's titles are expected in this order, so the button at index 1 stands for the
        // "card" key.
        session.backend.orderFlow.changeTypes["cash"] = "Cash"
        session.backend.orderFlow.changeTypes["card"] = "To the driver's card"
        val order = session.backend.addOrder(7, "city", 300.0)
        session.backend.assignOrder(7, driver, accepted = true)
        session.startDriverService()
        // The navigator is given no order id, so the test waits until order 7 is current before
        // opening the screen.
        session.settle { AppState.currentOrderId == "7" }

        // A bare Activity acts only as the host whose started intent the shadow captures.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
        CompleteOrderNavigator().openCompleteOrder(host)
        val activity = Robolectric.buildActivity(CompleteOrderActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { session.screens += it }.get()
        val price = activity.findViewById<FormatEditText>(R.id.priceEditText)
        session.settle { price.rawText.isNotEmpty() }
        assertEquals("300.0", price.rawText)

        price.rawText = "350"
        activity.findViewById<android.view.View>(R.id.applyPriceButton).performClick()
        session.settle { activity.supportFragmentManager.findFragmentByTag("select_change_price")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("select_change_price")!!
        val types = sheet.requireView().findViewById<RadioGroup>(R.id.changeTypeGroup)
        val titles = (0 until types.childCount).map { (types.getChildAt(it) as RadioButton).text.toString() }
        assertEquals(listOf("Cash", "To the driver's card"), titles)
        (types.getChildAt(1) as RadioButton).performClick()
        sheet.requireView().findViewById<android.view.View>(R.id.completeButton).performClick()

        session.settle { order.state == "completed" }
        assertEquals(350.0, order.paid)
        assertEquals("card", session.backend.orderFlow.paymentTypes[7L])
    }
}
