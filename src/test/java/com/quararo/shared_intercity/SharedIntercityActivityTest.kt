package com.quararo.shared_intercity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.SharedIntercityNavigator
import app.orderdetail.IdIds
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.service.DriverService
import com.priravik.driver.widget.edittext.FormatEditText
import com.priravik.remote.dto.WaypointResponse
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderFragment
import com.quararo.shared_intercity.onboarding.OnboardingActivity
import com.quararo.shared_intercity.order.SharedIntercityOrderFragment
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Shared intercity under DriverApp against the backend stand-in, from the host its navigator
 * opens: the driver's orders listed and the onboarding shown once; an order created through the
 * form and its car, seats, price, date and time pickers, kept at the server and shown; an order's
 * tab with its passengers and the actions sheet that cancels it.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SharedIntercityActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private val hour = 3600L

    /** The driver service, which BaseActivity binds in the app: its driver's update sets the lists' refresh period. */
    private var service: ServiceController<DriverService>? = null

    @After
    fun stopService() {
        service?.destroy()
    }

    private fun openHost(): SharedIntercityActivity {
        service = Robolectric.buildService(DriverService::class.java).create().also { it.get().onBind(Intent()) }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SharedIntercityNavigator().openSharedIntercity(caller, "Intercity")
        return Robolectric.buildActivity(SharedIntercityActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    private fun SharedIntercityActivity.current(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.sharedIntercityNavHost)?.childFragmentManager?.primaryNavigationFragment

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun point(name: String, latitude: Double, longitude: Double) = session.backend.address(name, latitude, longitude, pointType = "finalCity")

    @Test
    fun theHostListsMyOrdersAndShowsTheOnboardingOnce() {
        session.backend.baseParameters[7] = mapOf("sharedOnboarding" to """[{"type":"SHARED_FIRST","title":"Go together","description":"Share the seats","button":"Fine"}]""")
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        session.backend.sharedIntercity.addOrder(driver, listOf(point("Kazan", 55.79, 49.12), point("Samara", 53.2, 50.15)), 11, System.currentTimeMillis() / 1000 + hour, 3, "700")

        val host = openHost()
        session.settle { host.current()?.view?.findViewById<RecyclerView>(R.id.orderList)?.childCount == 1 }
        val row = host.current()!!.requireView().findViewById<RecyclerView>(R.id.orderList).getChildAt(0)
        assertTrue(row.texts().toString(), row.texts().any { "Samara" in it })

        val onboarding = shadowOf(host).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, onboarding.component?.className)
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java, onboarding).setup().get()
        assertEquals("Go together", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        screen.onBackPressedDispatcher.onBackPressed()
        session.settle { screen.isFinishing }
        val again = Robolectric.buildActivity(OnboardingActivity::class.java, onboarding).setup().get()
        session.settle { again.isFinishing }
    }

    @Test
    fun anOrderIsCreatedThroughTheFormAndItsPickers() {
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        driver.cars["12"] = "Skoda Octavia"
        driver.currentCar = "11"
        session.backend.sharedIntercity.carSeats["12"] = 6

        val host = openHost()
        session.settle { host.current()?.view != null }
        host.current()!!.requireView().findViewById<View>(R.id.createSharedIntercity).performClick()
        session.settle { (host.current() as? SharedIntercityCreateOrderFragment)?.view?.findViewById<View>(R.id.btnCreate)?.isEnabled == true }
        val form = host.current() as SharedIntercityCreateOrderFragment
        listOf("Kazan", "Samara").forEachIndexed { position, name ->
            val waypoint = WaypointResponse(mainAddress = name, latitude = 55.0 - position, longitude = 49.0)
            form.onActivityResult(250, Activity.RESULT_OK, Intent().putExtra("extra_position", position).putExtra("extra_waypoint", waypoint))
        }

        fun pick(field: Int, choose: (View) -> Unit) {
            form.requireView().findViewById<View>(field).performClick()
            session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            choose(dialog.window!!.decorView)
            dialog.findViewById<View>(IdIds.buttonPositive).performClick()
            session.settle { !dialog.isShowing }
        }
        pick(R.id.carModel) { it.findViewById<RadioGroup>(R.id.radioGroup).getChildAt(1).performClick() }
        pick(R.id.seatCount) { repeat(5) { _ -> it.findViewById<View>(R.id.increaseButton).performClick() } }
        pick(R.id.price) { it.findViewById<FormatEditText>(R.id.priceInput).rawText = "650" }
        pick(R.id.date) { }
        pick(R.id.time) { }
        assertTrue(form.requireView().findViewById<View>(R.id.carModel).texts().contains("Skoda Octavia"))

        form.requireView().findViewById<View>(R.id.btnCreate).performClick()
        session.settle { host.current() is SharedIntercityOrderFragment }
        val order = session.backend.sharedIntercity.orders(driver).single()
        assertEquals(listOf(12L, 6, "650"), listOf(order.carId, order.seats, order.seatCost))
        assertEquals(listOf("Kazan", "Samara"), order.addresses.map { it["MainAddress"]!!.let { v -> (v as JsonPrimitive).content } })
        assertTrue(order.dateStart > System.currentTimeMillis() / 1000)
    }

    @Test
    fun anOrderShowsItsPassengersAndItsActionsSheetCancelsIt() {
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        val order = session.backend.sharedIntercity.addOrder(driver, listOf(point("Kazan", 55.79, 49.12), point("Samara", 53.2, 50.15)), 11, System.currentTimeMillis() / 1000 + hour, 4, "700")
        order.passengers += backend.SharedIntercityEndpoints.Passenger("c1", "Anna", 2)

        val host = openHost()
        session.settle { host.current()?.view?.findViewById<RecyclerView>(R.id.orderList)?.childCount == 1 }
        host.current()!!.requireView().findViewById<RecyclerView>(R.id.orderList).getChildAt(0).performClick()
        session.settle { (host.current() as? SharedIntercityOrderFragment)?.view?.texts()?.any { "Anna" in it } == true }
        val screen = host.current() as SharedIntercityOrderFragment
        assertTrue(screen.requireView().texts().any { "1400" in it })

        screen.requireView().findViewById<View>(R.id.actionsButton).performClick()
        session.settle { host.current()?.childFragmentManager?.fragments.orEmpty().isNotEmpty() || ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<RecyclerView>(R.id.recyclerView)
        session.settle { sheet.childCount > 0 }
        sheet.getChildAt(sheet.childCount - 1).performClick()
        session.settle { ShadowDialog.getLatestDialog()?.findViewById<View>(IdIds.buttonPositive) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(IdIds.buttonPositive).performClick()
        session.settle { order.cancelled }
    }
}
