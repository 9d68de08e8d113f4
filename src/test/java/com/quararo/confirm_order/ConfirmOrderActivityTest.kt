/*
 * Exercises the confirm-order screen in three scenarios, each building ConfirmOrderActivity from
 * the intent that ConfirmOrderNavigator makes. The first test works through the debug and
 * vibration flags and the refresh events of the app component's PushEvents, without seeding an
 * order. The other two seed the backend through LoggedInDriver, start the driver service, wait for
 * AppState to report the order and then poll the view tree with settle. Every controller that is
 * built is added to screens, so the teardown can unwind each one and reset the global flags.
 */
package com.quararo.confirm_order

import android.os.Looper
import app.AppState
import app.PriravikApplication
import app.di11.ComponentLookup
import app.navigation3.ConfirmOrderNavigator
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.resources3.StringIds
import backend.LoggedInDriver
import com.priravik.driver.R
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.feature.main.ActiveOrderFragment
import com.quararo.shared_intercity.order.CurrentSharedOrderFragment
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The confirm-order screen as the offer notification opens it (ConfirmOrderNavigator), on the app's
 * own component: it shows the active order's card over the lock screen, and closes once the app
 * refreshes with no active order; against the stand-in, an order the server assigned is accepted
 * from the card's status panel; a shared intercity order in hand shows its route with the
 * auto-assign button.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ConfirmOrderActivityTest {

    /**
     * The getter re-reads the application on each access, so each test gets the application
     * Robolectric built for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Holds the controllers of all activities built in a test; the teardown unwinds them in list
     * order.
     */
    private val screens = mutableListOf<ActivityController<out android.app.Activity>>()

    @After
    fun endSession() {
        screens.forEach { it.pause().stop().destroy() }
        // Both flags are process-wide and the first test sets them, so they are reset here to keep
        // them out of later tests.
        PriravikApplication.isDebugMode = false
        AppState.isVibrationEnabled = false
    }

    @Test
    fun theActiveOrderShowsOverTheLockScreenUntilTheOrderEnds() {
        // The driver's session runs with an active order.
        PriravikApplication.isDebugMode = true
        // Vibration being on is what keeps the screen open through the first refresh below.
        AppState.isVibrationEnabled = true
        val intent = ConfirmOrderNavigator().createConfirmOrderIntent(app)
        val activity = Robolectric.buildActivity(ConfirmOrderActivity::class.java, intent).setup().also { screens += it }.get()
        // Idling the main looper runs the posted fragment and lifecycle work before the card is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val card = activity.supportFragmentManager.findFragmentByTag("order_info_fragment") as ActiveOrderFragment
        // The card learns through its arguments that it is shown over the lock screen.
        assertEquals(true, card.requireArguments().getBoolean("over_lock_screen"))
        assertTrue(shadowOf(activity).showWhenLocked)
        // PushEvents is taken from the app's AppDependencies component, so the refresh is posted
        // through the component the running app holds.
        val events = ComponentLookup.getComponent<app.di7.AppDependencies>(app).pushEvents()
        events.postRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        // With vibration off, the next refresh is expected to finish the screen. isFinishing
        // becomes true without the activity being destroyed.
        AppState.isVibrationEnabled = false
        events.postRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAssignedOrderIsAcceptedFromTheStatusPanel() {
        // The base turns the status panel on (a system parameter); without it the panel has no actions.
        session.backend.baseParameters[7] = mapOf("enabled_new_status_panel" to "1")
        val driver = session.login()
        val order = session.backend.addOrder(7, "city", 300.0, 55.75, 37.61)
        // The order is assigned without accepted = true, so the panel's action is to accept it.
        session.backend.assignOrder(7, driver)
        session.startDriverService()
        session.settle { AppState.currentOrderId == "7" }

        val activity = Robolectric.buildActivity(ConfirmOrderActivity::class.java, ConfirmOrderNavigator().createConfirmOrderIntent(app)).setup().also { screens += it }.get()
        lateinit var accept: Button
        // The button is captured inside the polled lambda. The wait ends only once the button is
        // both shown and labelled.
        session.settle { activity.findViewById<Button>(R.id.statusPanelAction)?.also { accept = it }?.let { it.isShown && it.text.isNotEmpty() } == true }
        assertEquals(activity.getString(StringIds.accept), accept.text.toString())
        // Both touch events share this down time, so they form one gesture.
        val down = android.os.SystemClock.uptimeMillis()
        // The accept is held until the panel's press time is over.
        accept.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Polling between DOWN and UP keeps the press held while the looper runs, until the
        // backend shows the order as accepted.
        session.settle { order.accepted }
        // The release ends the gesture. Its event time is taken later than the down time.
        accept.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun aSharedIntercityOrderInHandShowsWithTheAutoAssignButton() {
        // What any thread throws fails the test.
        val thrown = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        // Exceptions that reach the default handler on any thread go into the synchronized list,
        // which is checked at the end.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        val driver = session.login()
        // The behaviour field marks the order as shared intercity. The two addresses become its
        // route in this order.
        session.backend.addOrder(7, "intercity", 300.0).also { it.behaviour = "shared_intercity" }.route +=
            listOf(session.backend.address("Kazan", 55.79, 49.12), session.backend.address("Samara", 53.20, 50.15))
        session.backend.assignOrder(7, driver)
        session.startDriverService()
        session.settle { AppState.currentOrderId == "7" }

        val activity = Robolectric.buildActivity(ConfirmOrderActivity::class.java, ConfirmOrderNavigator().createConfirmOrderIntent(app)).setup().also { screens += it }.get()
        // A local helper that lists a fragment and all of its nested child fragments, depth first.
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        // Gives the view of the first CurrentSharedOrderFragment anywhere in the tree, or null
        // while none is attached. It searches afresh on each call.
        fun screen() = activity.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<CurrentSharedOrderFragment>().firstOrNull()?.view
        lateinit var route: RecyclerView
        // A childCount of 2 means both route points are bound as rows.
        session.settle { screen()?.findViewById<RecyclerView>(R.id.addressList)?.also { route = it }?.childCount == 2 }
        // Each row is itself a TextView, so its text is read straight from the row.
        assertEquals(listOf("Kazan", "Samara"), (0 until 2).map { (route.getChildAt(it) as TextView).text.toString() })
        // The auto-assign button is the filter item in the toolbar's menu, and its action view
        // holds filterCard.
        val button = screen()?.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.actionFilter)
        assertTrue(button?.isVisible == true && button.actionView?.findViewById<View>(R.id.filterCard)?.isShown == true)
        // Comparing with an empty list prints any collected throwables when the check fails.
        assertEquals(emptyList<Throwable>(), thrown.toList())
    }
}
