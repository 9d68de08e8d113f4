package com.priravik.driver.ui.activities

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.AppState
import app.di11.ComponentLookup
import backend.LoggedInDriver
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.feature.main.NavigatorFragment
import com.priravik.driver.feature.order.CurrentOrderFragment
import com.priravik.driver.service.DriverService
import com.priravik.next_order.NextOrderActivity
import com.quararo.menu.MenuFragment
import com.quararo.zones_groups.groups.OrderGroupsFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * The main screen as the permissions wizard opens it, under DriverApp against the backend
 * stand-in, with the driver's service bound as the app binds it: its tabs, a tab intent, the
 * current order tab and the status panel over the order in hand.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class MainActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    private val component get() = ComponentLookup.getComponent<DriverAppComponent>(app)
    private var service: ServiceController<DriverService>? = null
    private lateinit var screen: ActivityController<MainActivity>

    @After
    fun stopService() {
        if (::screen.isInitialized) screen.pause().stop().destroy()
        service?.destroy()
        // The update period the stand-in gave (kept in a static).
        AppState.setRetryIntervalMs(-1)
    }

    @Test
    fun withNoOrderTheMainScreenOpensOnTheMapTab() {
        session.login()
        val activity = openMainScreen()
        session.settle { activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.view != null }
        val tab = activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)
        assert(tab is NavigatorFragment)
        val map = tab!!.requireView().findViewById<MapView>(R.id.mapView)
        assertNotNull(map)
        var ready = false
        map.getMapAsync { ready = true }
        session.settle { ready }
    }

    @Test
    fun eachTabOpensItsScreenAndATabIntentSwitchesBackToTheOrder() {
        orderInHand(accepted = true)
        val activity = openMainScreen()
        val bar = activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        val tabs = mapOf(
            MainActivity.NavTarget.NAVIGATOR to NavigatorFragment::class.java,
            MainActivity.NavTarget.GROUPS to OrderGroupsFragment::class.java,
            MainActivity.NavTarget.OTHER to NavHostFragment::class.java,
            MainActivity.NavTarget.MENU to MenuFragment::class.java,
        )
        for ((tab, screen) in tabs) {
            bar.findViewById<View>(tab.labelRes).performClick()
            session.settle { shownTab(activity)?.let { screen.isInstance(it) && it.view != null } == true }
        }
        // The order tab is asked for (as the app's notification does): the open screen switches to it.
        shadowOf(activity).clearNextStartedActivities()
        screen.newIntent(MainActivity.createLaunchIntent(app, true, false))
        session.settle { shownTab(activity) is CurrentOrderFragment }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(R.id.infoTab, bar.selectedItemId)
    }

    @Test
    fun theOrderTabShowsTheOrderInHand() {
        orderInHand(accepted = true)
        val activity = openMainScreen()
        session.settle { shownTab(activity) is CurrentOrderFragment && "1. Lenina 1" in texts(activity) }
        assertTrue(texts(activity).containsAll(listOf("Comfort", "300.0")))
    }

    @Test
    fun holdingTheStatusPanelsAcceptTakesTheOrderAtTheStandInAndKeepsItsTab() {
        session.backend.baseParameters[7] = mapOf(
            "enabled_new_status_panel" to "1",
            "status_panel_accept_order_press_time" to "2500",
        )
        // Updates of the same order come in while the Accept is held: the panel and its press go on.
        session.backend.updatePeriod = 1
        val order = orderInHand(accepted = false)
        val activity = openMainScreen()
        val accept = app.getString(R.string.accept)
        session.settle { panelAction(activity)?.text == accept && panelAction(activity)!!.isEnabled }
        hold(panelAction(activity)!!) { order.accepted }
        // The accept names the time the update offered to reach the client.
        assertEquals(5L, order.acceptTime)
        // The order taken, the screen shows it (it used to jump to the Menu tab).
        session.settle { component.getOrderInfoStore().orderInfoFlow.value?.isAccepted() == true }
        assertTrue(shownTab(activity) is CurrentOrderFragment)
        assertEquals(R.id.infoTab, activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId)
    }

    @Test
    fun atTheClientTheStatusPanelsCallOpensTheCallTypesAndAPhoneCallDialsTheClient() {
        session.backend.baseParameters[7] = mapOf("enabled_new_status_panel" to "1", "NEW_PANEL_WITH_CALL_TYPES" to "1")
        session.backend.dispatcherPhone = "+15559999"
        session.backend.updatePeriod = 1
        val order = orderInHand(accepted = true)
        order.clientPhone = "+15550001"
        // The driver is at the client: the next update says so.
        order.progress = "MISSION_PAUSE"
        val activity = openMainScreen()
        val call = app.getString(R.string.oad_title_callclient)
        lateinit var button: Button
        session.settle {
            shownTab(activity)?.view?.findViewById<Button>(R.id.statusPanelSecondAction)?.takeIf { it.isShown && it.text == call }?.also { button = it } != null
        }
        hold(button) { true }

        lateinit var types: RecyclerView
        session.settle {
            activity.supportFragmentManager.findFragmentByTag("call_to_client")?.view?.findViewById<RecyclerView>(R.id.phoneMethods)?.takeIf { it.childCount == 2 }?.also { types = it } != null
        }
        val names = (0 until types.childCount).map { types.getChildAt(it).findViewById<TextView>(R.id.phoneMethodName).text.toString() }
        assertEquals(listOf("Phone call", "Through the service"), names)
        types.getChildAt(0).performClick()
        session.settle { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_DIAL }
        assertEquals("tel:+15550001", shadowOf(app).nextStartedActivity.dataString)
        session.settle { activity.supportFragmentManager.findFragmentByTag("call_to_client") == null }
    }

    @Test
    fun aNextOrderOfferedAtTheStandInOpensItsScreenWhileTheMainScreenIsUp() {
        val driver = orderInHand(accepted = true).driver!!
        val activity = openMainScreen()
        session.settle { shownTab(activity) is CurrentOrderFragment }
        session.backend.addOrder(6, "Comfort", 200.0, 55.7, 37.6).route += session.backend.address("Arbat 3", 55.7, 37.6)
        session.backend.offerNextOrder(6, driver)
        session.settle { shadowOf(app).peekNextStartedActivity()?.component?.className == NextOrderActivity::class.java.name }
        assertEquals(6L, component.nextOrderCache().get()?.orderId)
    }

    /** An order with two points, assigned to the logged-in driver, and the app's first update of it in. */
    private fun orderInHand(accepted: Boolean): backend.BackendDispatcher.Order {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0, 55.75, 37.61)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        order.route += session.backend.address("Pushkina 2", 55.76, 37.62)
        session.backend.assignOrder(5, driver, accepted)
        // As BaseActivity binds it; Robolectric's own reply to a bind carries no binder.
        service = Robolectric.buildService(DriverService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DriverService::class.java), service!!.get().onBind(Intent(app, DriverService::class.java))
        )
        DriverService.bindConnection(app, component.driverController().serviceConnection)
        session.settle { component.getOrderInfoStore().orderInfoFlow.value != null }
        return order
    }

    private fun openMainScreen(): MainActivity {
        // The permissions wizard has the driver grant the location; without it the screen waits
        // for the answer to its own request before it shows a tab.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent()))
        return screen.setup().get()
    }

    private fun shownTab(activity: MainActivity) =
        activity.supportFragmentManager.fragments.firstOrNull { it.isVisible }

    private fun panelAction(activity: MainActivity): Button? =
        shownTab(activity)?.view?.findViewById<Button>(R.id.statusPanelAction)?.takeIf { it.isShown }

    /** Presses the button and keeps it down until [done] holds, then lets go. */
    private fun hold(button: Button, done: () -> Boolean) {
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        session.settle(done = done)
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun texts(activity: MainActivity): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
