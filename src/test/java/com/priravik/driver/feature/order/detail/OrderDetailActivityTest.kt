package com.priravik.driver.feature.order.detail

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.contracts.UiEvent
import app.di11.ComponentLookup
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.feature.order.detail.actions.OrderDetailsActionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Order details by id as the app opens them (OrderDetailActivity.createIntent), under DriverApp
 * against the stand-in: the order's texts on its map screen, the order in hand's (no request
 * offered), a wrong id, a closed order's payment status, and a closed order's actions sheet, whose
 * call to the client is asked for at the stand-in.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderDetailActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    private var screen: ActivityController<OrderDetailActivity>? = null

    @After
    fun closeScreen() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun open(id: Long, source: String = "LIST"): OrderDetailActivity {
        val controller = Robolectric.buildActivity(OrderDetailActivity::class.java, OrderDetailActivity.createIntent(app, source, id)).also { screen = it }
        return controller.setup().get()
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString()).filter { view.isShown && it.isNotBlank() }
        else -> emptyList()
    }

    @Test
    fun anOrderOnOfferShowsItsTariffRouteAndFare() {
        session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        order.route += session.backend.address("Pushkina 2", 55.76, 37.62)
        val activity = open(5)
        session.settle { "Lenina 1" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).containsAll(listOf("Comfort", "Pushkina 2", "300.0")))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyProgress).visibility)
    }

    @Test
    fun theOrderInHandShowsItsDetailsAndOffersNoRequest() {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        session.backend.assignOrder(5, driver, accepted = true)
        val activity = open(5, source = "MAIN")
        session.settle { "Lenina 1" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).containsAll(listOf("Comfort", "300.0")))
        // The driver's active order: neither a request nor the main actions are offered.
        assertFalse(activity.findViewById<View>(R.id.request_order)!!.isShown)
        assertFalse(activity.findViewById<View>(R.id.main_actions)!!.isShown)
    }

    @Test
    fun aWrongIdClosesTheScreenWithTheServersError() {
        session.login()
        val effects = mutableListOf<UiEvent>()
        ComponentLookup.getComponent<DriverAppComponent>(app).pushEvents().getEffectLiveData().observeForever { effects += it }
        val activity = open(99)
        session.settle { activity.isFinishing }
        assertEquals("No such order", (effects.single() as UiEvent.ErrorState).error.message)
    }

    @Test
    fun aClosedOrdersPaymentStatusShowsWhatWasPaidOnATap() {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        session.backend.assignOrder(5, driver, accepted = true)
        order.paid = 300.0
        order.state = "completed"
        val activity = open(5, source = "HISTORY")
        lateinit var status: View
        session.settle { activity.findViewById<View>(R.id.paymentStatusIcon)?.also { status = it }?.isShown == true }
        status.performClick()
        val tip = shadowOf(app).latestPopupWindow
        assertTrue(tip.isShowing)
        assertEquals("Paid: 300.0", (tip.contentView as TextView).text.toString())
    }

    @Test
    fun aClosedOrdersActionsSheetAsksTheStandInToCallTheClient() {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        order.clientPhone = "+15550001"
        session.backend.assignOrder(5, driver, accepted = true)
        order.state = "completed"
        val activity = open(5, source = "HISTORY")
        lateinit var actions: Button
        session.settle { activity.findViewById<Button>(R.id.request_order)?.also { actions = it }?.text == app.getString(R.string.orderActions) }
        actions.performClick()

        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        lateinit var list: RecyclerView
        session.settle {
            (host.childFragmentManager.fragments.firstOrNull { it is OrderDetailsActionsFragment }?.view?.findViewById<RecyclerView>(R.id.recyclerView))
                ?.also { list = it }?.let { it.childCount > 0 } == true
        }
        val call = (0 until list.childCount).map { list.getChildAt(it) }.single { "Call the client" in texts(it) }
        call.performClick()

        session.settle { order.clientCalls.isNotEmpty() }
        assertEquals(listOf("passenger"), order.clientCalls)
    }
}
