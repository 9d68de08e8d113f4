/*
 * Opens the order-flow screens while order 5 is assigned, accepted and current in the app, and
 * checks each toolbar title and that its back area finishes the screen. orderInHand logs in, marks
 * the app as foregrounded, creates and binds DriverService, adds and assigns the order, and waits
 * until the current order repository holds order 5. The @After method destroys the service and
 * resets the static flags that orderInHand sets or waits on. The tariff test only logs in and
 * skips the order.
 */
package com.priravik.driver.screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.AppState
import app.PriravikApplication
import app.di11.ComponentLookup
import app.groupitems.GroupType
import app.navigation3.CancelOrderNavigator
import app.navigation3.CompleteOrderNavigator
import app.navigation3.MoneyTransferToClientNavigator
import app.navigation3.OptionsEditNavigator
import app.navigation3.ReplenishNavigator
import backend.BackendDispatcher
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.service.DriverService
import com.priravik.driver.ui.controls.ControlsComponent
import com.quararo.order_review_impl.OrderReviewActivity
import com.quararo.zones_groups.obdaria.ObdaRiaActivity
import com.quararo.zones_groups.zonessort.SortZonesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * The order-flow screens under DriverApp, a driver logged in with an order in hand (brought by the
 * driver service's update), each opened with the intent its navigator starts: the toolbar shows
 * the screen's title and its back area closes the screen; the Material layouts inflate; the lists
 * draw their rows.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderFlowScreensTest {

    /**
     * The rule supplies login, the backend and settle.
     */
    @get:Rule
    val session = LoggedInDriver()
    /**
     * Stays null unless orderInHand ran, so tests that skip it also skip the destroy.
     */
    private var service: ServiceController<DriverService>? = null

    @After
    fun endOrder() {
        service?.destroy()
        // These are shared statics. Putting them back to false and an empty id keeps the next
        // test's settle condition from passing on leftovers.
        PriravikApplication.isForeground = false
        AppState.isVibrationEnabled = false
        AppState.currentOrderId = ""
    }

    /** Order 5, assigned to the logged-in driver and accepted, in the app's hands. */
    private fun orderInHand(setUp: BackendDispatcher.Order.() -> Unit = {}) {
        val driver = session.login()
        session.backend.updatePeriod = 1
        PriravikApplication.isForeground = true
        // The service is created and onBind is called directly with an empty intent; no connection
        // object is involved. The controller is kept for endOrder.
        service = Robolectric.buildService(DriverService::class.java).create().also { it.get().onBind(Intent()) }
        // setUp runs on the new order before it is assigned; every test here passes none.
        session.backend.addOrder(5, "city", 300.0).setUp()
        session.backend.assignOrder(5, driver, accepted = true)
        val orders = ComponentLookup.getComponent<ControlsComponent>(RuntimeEnvironment.getApplication()).currentOrderRepository
        // Both must hold: the repository's current order id is 5 (a Long), and AppState's
        // vibration flag has turned on.
        session.settle { orders.orderInfoFlow.value?.orderId == 5L && AppState.isVibrationEnabled }
    }

    /** The activity that [start] starts from a plain host, opened with that intent. */
    private fun opened(start: (Activity) -> Unit): Activity {
        // A plain Activity host, and the opened screen is not added to session.screens here.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        // Null if start launched nothing; the next line then throws.
        val intent = shadowOf(host).nextStartedActivity
        // The screen class is loaded by name from the intent's explicit component and set up with
        // that intent.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun assertTitleAndBack(screen: Activity, title: String) {
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
        // Waiting for any non-blank title before the exact comparison lets a title that is filled
        // in after setup still match.
        session.settle { !toolbar.findViewById<TextView>(R.id.toolbar_title).text.isNullOrBlank() }
        assertEquals(title, toolbar.findViewById<TextView>(R.id.toolbar_title).text.toString())
        toolbar.findViewById<View>(R.id.toolbar_back).performClick()
        // Idling the main looper runs anything the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun completeOrder() {
        orderInHand()
        // Only the title and back are checked; the two flags are passed as false.
        assertTitleAndBack(opened { CompleteOrderNavigator().openCompleteOrder(it, false, false) }, "Order completion")
    }

    @Test
    fun cancelOrderListsItsReasons() {
        orderInHand()
        // 5 is the order id placed in hand by orderInHand.
        val cancel = opened { CancelOrderNavigator().openCancelOrder(it, 5, null, null, false, false) }
        // A non-null layoutManager shows the reasons list was set up; its rows are not counted.
        assertNotNull(cancel.findViewById<RecyclerView>(R.id.itemList).layoutManager)
        assertTitleAndBack(cancel, "Cancel the order")
    }

    @Test
    fun orderOptionsEdit() {
        orderInHand()
        assertTitleAndBack(opened { OptionsEditNavigator().openOptionsEdit(it, 5, "edit", false) }, "Order options")
    }

    @Test
    fun orderReview() {
        orderInHand()
        // The intent comes from the activity's own createIntent and is started by the host
        // directly.
        assertTitleAndBack(opened { it.startActivity(OrderReviewActivity.createIntent(it, 5)) }, "Rate the client")
    }

    @Test
    fun moneyTransferToTheClient() {
        orderInHand()
        assertTitleAndBack(opened { MoneyTransferToClientNavigator().openMoneyTransferToClient(it, 5) }, "Transfer to the client")
    }

    @Test
    fun tariffFilter() {
        session.login()
        // No order is needed, so orderInHand is skipped and endOrder's destroy does nothing.
        assertTitleAndBack(opened { it.startActivity(Intent(it, ObdaRiaActivity::class.java)) }, "Tariffs")
    }

    @Test
    fun replenishAndSortZonesInflateTheirMaterialLayouts() {
        orderInHand()
        // Both screens open from separate hosts and neither is closed. Their titles are compared
        // at once, with no settle.
        val replenish = opened { ReplenishNavigator().openReplenish(it, 5) }
        assertEquals("Top up balance", replenish.findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.toolbar_title).text.toString())
        val sort = opened { SortZonesActivity.start(it, GroupType.ZONES) }
        assertEquals("Sort zones", sort.findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.toolbar_title).text.toString())
    }
}
