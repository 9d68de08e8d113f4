package com.quararo.shared_intercity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.SharedIntercityNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.shared_intercity.onboarding.OnboardingActivity
import com.quararo.shared_intercity.order.SharedIntercityOrderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Shared intercity under DriverApp against the backend stand-in, from the host its navigator
 * opens: the driver's orders listed and the onboarding shown once; an order's tab with its
 * passengers and what they pay.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SharedIntercityActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private val hour = 3600L

    /** The screens a test opens, torn down after it. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun closeScreens() = screens.asReversed().forEach { it.pause().stop().destroy() }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    private fun openHost(): SharedIntercityActivity {
        // The driver service, which BaseActivity binds in the app: its driver's update sets the list's refresh period.
        session.startDriverService()
        val caller = open(Activity::class.java, Intent())
        SharedIntercityNavigator().openSharedIntercity(caller, "Intercity")
        return open(SharedIntercityActivity::class.java, shadowOf(caller).nextStartedActivity)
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
        val screen = open(OnboardingActivity::class.java, onboarding)
        assertEquals("Go together", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        screen.findViewById<View>(R.id.button).performClick()
        session.settle { screen.isFinishing }
        val again = open(OnboardingActivity::class.java, onboarding)
        session.settle { again.isFinishing }
    }

    @Test
    fun anOrderShowsItsPassengersOnItsTab() {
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
    }
}
