/*
 * Drives a logged-in driver session up to an order in hand, then opens the confirm-order screen
 * from its navigator intent and checks what the order card shows. The LoggedInDriver rule supplies
 * the login, the backend data and the settle polling. The test seeds an order with two route
 * points, assigns it as accepted, starts the driver service and waits until AppState reports that
 * order as current before it builds the activity. The controller is kept in a field so the
 * teardown can unwind the activity's lifecycle.
 */
package com.quararo.confirm_order

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.AppState
import app.navigation3.ConfirmOrderNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.feature.order.CurrentOrderFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The active order card of the confirm-order screen as the offer notification opens it, under
 * DriverApp with the driver's service bringing the order in hand from the stand-in.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ActiveOrderCardTest {

    @get:Rule
    val session = LoggedInDriver()
    private var screen: ActivityController<ConfirmOrderActivity>? = null

    @After
    fun closeScreen() {
        // The null checks leave nothing to unwind when the test stopped before the activity was
        // built.
        screen?.pause()?.stop()?.destroy()
        // AppState is process-wide, so the vibration flag is put back to off for whatever runs
        // next.
        AppState.isVibrationEnabled = false
    }

    /**
     * Collects the texts of the TextViews below the given view, depth first. The isShown filter
     * drops hidden views, so a text that is present but not visible never satisfies the checks
     * below.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString()).filter { view.isShown }
        else -> emptyList()
    }

    @Test
    fun theCardShowsTheOrderInHand() {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0, 55.75, 37.61)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        order.route += session.backend.address("Pushkina 2", 55.76, 37.62)
        session.backend.assignOrder(5, driver, accepted = true)
        session.startDriverService()
        // The screen is opened only after AppState names order 5 as the current order.
        session.settle { AppState.currentOrderId == "5" }

        val intent = ConfirmOrderNavigator().createConfirmOrderIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ConfirmOrderActivity::class.java, intent).also { screen = it }.setup().get()
        // The route points are listed with numbers from 1 in the order they were added. Seeing "1.
        // Lenina 1" anywhere in the window means the card has its data.
        session.settle { "1. Lenina 1" in texts(activity.window.decorView) }
        val card = activity.supportFragmentManager.findFragmentByTag("order_info_fragment")!!
        // CurrentOrderFragment sits two fragment managers below the tagged card. single() fails if
        // the card hosts more than one child fragment.
        assertTrue(card.childFragmentManager.fragments.single().childFragmentManager.fragments.any { it is CurrentOrderFragment })
        // The collected texts are the failure message, so a miss shows what was on screen. "300.0"
        // is how the Double price prints.
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).containsAll(listOf("Comfort", "300.0", "2. Pushkina 2")))
    }
}
