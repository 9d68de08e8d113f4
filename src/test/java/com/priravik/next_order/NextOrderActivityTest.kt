/*
 * Runs a next-order offer end to end under Robolectric. nextOrderOffered gives the logged-in
 * driver accepted order 5 and offers order 6 at the session's backend, starts the driver service,
 * and waits until the next-order cache holds order 6. openOffer then builds the offer screen, and
 * the tests check accepting, declining through the cancel screen, and the notification's action.
 * Every screen built goes into a shared list that closeScreens tears down, along with the
 * next-order timer and AppState's auto-cancel info.
 */
package com.priravik.next_order

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppState
import app.di11.ComponentLookup
import backend.BackendDispatcher
import backend.LoggedInDriver
import backend.OrderFlowEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.cancel_order.CancelOrderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The next order offered at the stand-in during the order in hand, under DriverApp with the
 * driver's service bringing it: the offer screen as its notification opens it (accept and decline
 * reach the stand-in), and the notification itself while no screen is up.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class NextOrderActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    private val component get() = ComponentLookup.getComponent<DriverAppComponent>(app)
    private val screens = mutableListOf<ActivityController<*>>()
    private lateinit var next: BackendDispatcher.Order

    @After
    fun closeScreens() {
        screens.forEach { it.pause().stop().destroy() }
        // The timer and AppState.autoCancelInfo outlive a test, so they are reset here so the next
        // test does not start with them set.
        component.nextOrderTimer().cancel()
        AppState.autoCancelInfo = null
    }

    /** The order in hand, then order 6 offered as the next one, brought in by the driver's update. */
    private fun nextOrderOffered() {
        val driver = session.login()
        session.backend.addOrder(5, "Comfort", 300.0).route += session.backend.address("Lenina 1", 55.75, 37.61)
        session.backend.assignOrder(5, driver, accepted = true)
        next = session.backend.addOrder(6, "Comfort", 200.0)
        next.route += session.backend.address("Arbat 3", 55.7, 37.6)
        next.route += session.backend.address("Station", 55.8, 37.7)
        session.backend.offerNextOrder(6, driver)
        // The service starts only after order 6 is offered, so its update already carries the
        // offer; the settle waits until that update has filled the cache with id 6.
        session.startDriverService()
        session.settle { component.nextOrderCache().get()?.orderId == 6L }
    }

    private fun openOffer(): NextOrderActivity {
        val controller = Robolectric.buildActivity(NextOrderActivity::class.java, NextOrderActivity.createIntent(app)).also { screens += it }
        val screen = controller.setup().get()
        // Tests click only once the accept button is enabled, so a click never lands on a screen
        // still loading.
        session.settle { screen.findViewById<Button>(R.id.btnAccept)?.isEnabled == true }
        return screen
    }

    @Test
    fun theOfferShowsTheNextOrderAndAcceptingMakesItTheDriversNextOrder() {
        nextOrderOffered()
        val screen = openOffer()
        // The route's two addresses appear in the order they were added, joined by a newline.
        assertEquals("Arbat 3\nStation", screen.findViewById<TextView>(R.id.tvAddresses).text.toString())
        assertEquals("200.0", screen.findViewById<TextView>(R.id.tvPrice).text.toString())

        screen.findViewById<Button>(R.id.btnAccept).performClick()
        // Accepting must do two things: move order 6 to the backend's "next" state and finish the
        // offer screen.
        session.settle { next.state == "next" && screen.isFinishing }
    }

    @Test
    fun decliningOpensTheNextOrdersCancelScreenWhoseReasonReachesTheStandIn() {
        session.backend.orderFlow.cancelReasons += OrderFlowEndpoints.CancelReason(3, "Too far")
        nextOrderOffered()
        val offer = openOffer()
        offer.findViewById<Button>(R.id.btnCancel).performClick()
        session.settle { offer.isFinishing }
        // Declining does not cancel at once; it opens CancelOrderActivity, and this intent is used
        // to build that screen.
        val intent = shadowOf(offer).nextStartedActivity
        assertEquals(CancelOrderActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(CancelOrderActivity::class.java, intent).also { screens += it }
        val cancel = controller.setup().get()
        val reasons = cancel.findViewById<RecyclerView>(R.id.itemList)
        session.settle { reasons.childCount > 0 }
        reasons.getChildAt(0).findViewById<RadioButton>(R.id.radioOption).performClick()
        // The first reason is picked before the button is pressed, and the test waits for the
        // button to enable.
        session.settle { cancel.findViewById<Button>(R.id.bCancelOrder).isEnabled }
        cancel.findViewById<Button>(R.id.bCancelOrder).performClick()

        // The decline puts order 6 back to "offered", records reason 3 as the string "3", and
        // empties the next-order cache.
        session.settle { next.state == "offered" && cancel.isFinishing }
        assertEquals(listOf("3"), next.cancellations)
        assertEquals(null, component.nextOrderCache().get())
    }

    @Test
    fun withNoScreenUpTheOfferIsNotifiedAndItsActionAcceptsIt() {
        // Notification permission is granted before the offer comes in, so the service may post
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        nextOrderOffered()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The offer is looked up by notification id 14.
        session.settle { manager.getNotification(14) != null }
        val notification = manager.getNotification(14)
        val text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        assertTrue(text, text.contains("Arbat 3\nStation") && text.contains("200.0"))

        // The single action's saved intent is handed straight to AcceptOrderReceiver, standing in
        // for a tap on the action.
        AcceptOrderReceiver().onReceive(app, shadowOf(notification.actions.single().actionIntent).savedIntent)
        session.settle { next.state == "next" }
        assertEquals(null, component.nextOrderCache().get())
    }
}
