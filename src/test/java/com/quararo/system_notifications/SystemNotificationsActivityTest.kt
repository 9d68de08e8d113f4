package com.quararo.system_notifications

import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.google.android.material.button.MaterialButton
import app.di11.ComponentLookup
import app.injection.AppDependencies
import app.navigation3.SystemNotificationsNavigator
import com.priravik.driver.DriverApp
import com.priravik.driver.ui.activities.MainActivity
import com.priravik.driver.R as AppR
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.priravik.driver.ManifestProvidersRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The notification centre as the toolbar's bell opens it (SystemNotificationsNavigator), after a
 * login against the backend stand-in: the driver's problems the login answer carried are listed
 * under their criticality, and a tap on one opens its details; a problem the app posted with the
 * device's states is listed once the app reads the driver's problems, and one it posts while the
 * driver is live is listed with the login's problems until cleared.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SystemNotificationsActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theCentreListsTheProblemsTheLoginCarriedAndOpensOne() {
        // The driver's problems at the server come with the login answer.
        val driver = session.backend.addDriver(7, "101", "123456")
        session.backend.support.account(driver).problems += listOf(
            SupportEndpoints.Problem("battery", "Battery saver", "", "Medium"),
            SupportEndpoints.Problem("gps", "Location is off", "Turn location on", "Critical"),
        )
        session.login()
        val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
        SystemNotificationsNavigator().openSystemNotifications(screen, true, false)
        val activity = Robolectric.buildActivity(
            SystemNotificationsActivity::class.java, shadowOf(screen).nextStartedActivity
        ).setup().also { session.screens += it }.get()

        val list = activity.findViewById<RecyclerView>(R.id.rvSystemNotifications)!!
        assertEquals(
            listOf("Critical", "Location is off", "Warnings", "Battery saver"),
            (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
        )

        list.getChildAt(1).performClick()
        val host = activity.supportFragmentManager.findFragmentById(AppR.id.navHostSystemNotifications) as NavHostFragment
        settle { host.navController.currentDestination?.id == AppR.id.systemNotificationDetailsFragment }
        assertEquals(AppR.id.systemNotificationDetailsFragment, host.navController.currentDestination?.id)
        assertEquals("gps", host.navController.currentBackStackEntry?.arguments?.getString("code"))
        settle { "Turn location on" in texts(host.requireView()) }
        assertEquals(true, "Turn location on" in texts(host.requireView()))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aProblemsButtonsShowTheLastAsTheMainOneAndATapOpensItsLink() {
        // The details are built on a coroutine's callback: what it throws fails the test.
        val caught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> caught += e }
        try {
            val driver = session.backend.addDriver(7, "101", "123456")
            session.backend.support.account(driver).problems += SupportEndpoints.Problem(
                "gps", "Location is off", "Turn location on", "Critical",
                listOf("Read more" to "https://example.com/location", "Open settings" to "initech://open?action=systemSettings")
            )
            session.login()
            val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
            SystemNotificationsNavigator().openSystemNotifications(screen, true, false)
            val activity = Robolectric.buildActivity(SystemNotificationsActivity::class.java, shadowOf(screen).nextStartedActivity)
                .setup().also { session.screens += it }.get()
            activity.findViewById<RecyclerView>(R.id.rvSystemNotifications)!!.getChildAt(1).performClick()

            val actions = { activity.findViewById<ViewGroup>(AppR.id.actionsContainer) }
            settle { caught.isNotEmpty() || (actions()?.childCount ?: 0) == 2 }
            assertEquals(emptyList<Throwable>(), caught)
            val buttons = (0 until actions().childCount).map { actions().getChildAt(it) as MaterialButton }
            assertEquals(listOf("Read more", "Open settings"), buttons.map { it.text.toString() })
            // The first is outlined, the last (the main one) filled.
            assertEquals(listOf(true, false), buttons.map { it.strokeWidth > 0 })
            buttons[1].performClick()
            assertEquals("initech://open?action=systemSettings", shadowOf(activity).nextStartedActivity?.dataString)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun aProblemTheAppPostedIsListed() {
        // The centre is on at the driver's base, whose server describes a device without camera access.
        session.backend.baseParameters[7] = mapOf("system_notification_center_enabled" to "1")
        session.backend.support.deviceProblems["device_cam_access"] =
            SupportEndpoints.Problem("device_cam_access", "No camera access", "Allow the app to use the camera", "High")
        val driver = session.login()
        // The main screen opens as the permissions wizard opens it: the app checks the device, which
        // has no camera access, and posts its states.
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent()))
            .also { session.screens += it }.setup().get()
        session.settle { session.backend.support.account(driver).problems.any { it.code == "device_cam_access" } }
        // The driver's state goes live (the driver service's update), and the app reads the driver's problems.
        session.startDriverService()

        SystemNotificationsNavigator().openSystemNotifications(screen, true, false)
        val activity = Robolectric.buildActivity(SystemNotificationsActivity::class.java, shadowOf(screen).nextStartedActivity)
            .setup().also { session.screens += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.rvSystemNotifications)!!
        session.settle { (0 until list.childCount).flatMap { texts(list.getChildAt(it)) } == listOf("Important", "No camera access") }
    }

    @Test
    fun aStatePostedWhileLiveIsListedWithTheLoginsProblemsUntilCleared() {
        // The app posts and reads the states on its own threads: what they throw fails the test.
        val caught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> caught += e }
        try {
            // The centre is on at the driver's base, whose server describes a device with location off;
            // the driver's problem at the server comes with the login answer.
            session.backend.baseParameters[7] = mapOf("system_notification_center_enabled" to "1")
            session.backend.support.deviceProblems["geo_device_off"] =
                SupportEndpoints.Problem("geo_device_off", "Location is off", "Turn location on", "High")
            val driver = session.backend.addDriver(7, "101", "123456")
            session.backend.support.account(driver).problems += SupportEndpoints.Problem("battery", "Battery saver", "", "Medium")
            val app = RuntimeEnvironment.getApplication()
            val location = shadowOf(app.getSystemService(LocationManager::class.java))
            location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            session.login()
            // The driver's state goes live (the driver service's update).
            session.startDriverService()
            val live = ComponentLookup.getComponent<AppDependencies>(app).getDriverStateRepository().stateFlow
            session.settle { live.value }

            val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
            SystemNotificationsNavigator().openSystemNotifications(screen, true, false)
            val activity = Robolectric.buildActivity(SystemNotificationsActivity::class.java, shadowOf(screen).nextStartedActivity)
                .setup().also { session.screens += it }.get()
            val list = activity.findViewById<RecyclerView>(R.id.rvSystemNotifications)!!
            val shown = { (0 until list.childCount).flatMap { texts(list.getChildAt(it)) } }
            session.settle { shown() == listOf("Warnings", "Battery saver") }
            // The driver turns location off: the app posts the device's states, and the server's problems are listed.
            location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
            session.settle { shown() == listOf("Important", "Location is off", "Warnings", "Battery saver") }
            println("Centre with location off: ${shown()}")
            // Location on again: the state is cleared and leaves the list.
            location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            session.settle { shown() == listOf("Warnings", "Battery saver") }
            println("Centre with location on: ${shown()}")
            assertEquals(emptyList<Throwable>(), caught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
