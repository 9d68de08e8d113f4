package com.priravik.screen.recommendation_orders

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.PriravikApplication
import app.navigation3.RecommendationOrdersNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.service.DriverService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * The recommended orders opened by their navigator under DriverApp, with the driver service the
 * screens bind running: the orders the stand-in recommends are loaded by the service's order sync,
 * shown after the onboarding's banner is tapped, each card with its route, and the one shown is taken at the stand-in.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class RecommendationOrdersActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private var service: ServiceController<DriverService>? = null

    @After
    fun stopService() {
        service?.destroy()
        PriravikApplication.isForeground = false
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theRecommendedOrdersAreShownAndTheShownOneIsTaken() {
        session.login()
        session.backend.addOrder(5, "city", 300.0).also { it.organization = "Night fleet" }.route += listOf(session.backend.address("Lenina 1", 55.79, 49.12), session.backend.address("Kremlin 2", 55.80, 49.10))
        session.backend.addOrder(6, "airport", 900.0).route += listOf(session.backend.address("Pushkina 3", 55.78, 49.13), session.backend.address("Airport", 55.60, 49.28))
        // The screens bind the driver service (Robolectric's bind creates none).
        PriravikApplication.isForeground = true
        service = Robolectric.buildService(DriverService::class.java).create().also { it.get().onBind(Intent()) }
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        RecommendationOrdersNavigator().openRecommendationOrders(host, null)
        val activity = Robolectric.buildActivity(RecommendationOrdersActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        // The first opening shows the onboarding's banner; a tap on it loads the orders.
        val banner = activity.findViewById<View>(R.id.overlay)
        session.settle { (banner.parent as View).visibility == View.VISIBLE }
        banner.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rvOrders)
        session.settle { list.adapter?.itemCount == 2 && activity.findViewById<View>(R.id.bRequest).visibility == View.VISIBLE }
        // Each card shows its order's route.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val routes = (0 until list.childCount).map { texts(list.getChildAt(it).findViewById(R.id.firstList)).filter(String::isNotBlank) }
        assertEquals(listOf(listOf("Lenina 1", "Kremlin 2"), listOf("Pushkina 3", "Airport")), routes)
        // The card's subtitle: the order's organization and its tariff.
        assertEquals("Night fleet, city", list.getChildAt(0).findViewById<TextView>(R.id.subtitle).text.toString())
        activity.findViewById<View>(R.id.bRequest).performClick()
        session.settle { activity.findViewById<View>(R.id.bCancelRequest).visibility == View.VISIBLE }

        assertEquals("taken", session.backend.order(5)!!.state)
        assertEquals("offered", session.backend.order(6)!!.state)
    }
}
