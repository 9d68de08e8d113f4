package com.quararo.menu

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppState
import backend.LoggedInDriver
import backend.MainScreenEndpoints
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.service.WebSocketService
import com.priravik.driver.ui.activities.MainActivity
import com.priravik.screen.support_impl.SupportActivity
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The main screen's Menu tab under DriverApp, for a driver the stand-in holds no photo of: the
 * server's main groups are listed, the profile row with the photo placeholder; an alarm the server
 * refuses leaves the panic control's retry; an alarm sent from the Menu is ticked there once the
 * menu reloads, and unticking it ends the alarm.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class MenuTabTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun group(code: String, vararg items: Pair<String, String>) = buildJsonObject {
        put("Code", code)
        put("Items", buildJsonArray { items.forEach { (id, title) -> add(buildJsonObject { put("Id", id); put("Title", title) }) } })
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    /** The main menu's group with the PANIC item, as the server stores it (unticked). */
    private fun panicGroup() = buildJsonObject {
        put("Code", "help"); put("Items", buildJsonArray { add(buildJsonObject { put("Id", "PANIC"); put("Type", "CanBeChecked"); put("Value", "0") }) })
    }

    /** The Menu tab's Panic row that the driver taps, null while not shown. */
    private fun panicRow(activity: MainActivity): View? =
        views(activity.window.decorView).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == "Panic" }
            ?.let { title -> generateSequence(title) { it.parent as? View }.first { it.hasOnClickListeners() } }

    @Test
    fun theMenuTabShowsTheServersGroupsAndThePhotoPlaceholder() {
        session.login()
        session.backend.menus["main"] = listOf(group("PROFILE", "PROFILE" to "Ivan Petrov"), group("help", "FAQ" to "Questions and answers"))
        // As the permissions wizard leaves it, then opened as the wizard opens it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent())).setup()
        val activity = screen!!.get()
        // The Map tab, where the main screen starts, before the Menu tab.
        session.settle { activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.isVisible == true }
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).findViewById<View>(MainActivity.NavTarget.MENU.labelRes).performClick()
        fun list() = activity.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().firstOrNull { it.isVisible }
            ?.view?.findViewById<RecyclerView>(R.id.menuList)
        fun texts() = list()?.let { views(it) }.orEmpty().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        session.settle { texts().containsAll(listOf("Ivan Petrov", "Questions and answers")) }

        // The profile row: the driver's name beside the photo.
        val row = views(list()!!).filterIsInstance<TextView>().single { it.text.toString() == "Ivan Petrov" }.parent as View
        val photo = row.findViewById<ImageView>(R.id.photo)
        assertTrue(photo.isShown)
        assertEquals(R.drawable.photo_placeholder, shadowOf(photo.drawable).createdFromResId)
    }

    @Test
    fun aTeamwiseRowOpensItsScreen() {
        session.login()
        session.backend.menus["main"] = listOf(group("TEAMWISE_SECTION", "SUPPORT" to "Team support"))
        screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent())).setup()
        val activity = screen!!.get()
        session.settle { activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.isVisible == true }
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).findViewById<View>(MainActivity.NavTarget.MENU.labelRes).performClick()
        val row = { views(activity.window.decorView).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == "Team support" }
            ?.let { title -> generateSequence(title) { it.parent as? View }.first { it.hasOnClickListeners() } } }
        session.settle { row() != null }
        row()!!.performClick()
        // The row's own item opens the support screen.
        session.settle {
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == SupportActivity::class.java.name }
        }
    }

    @Test
    fun anAlarmTheServerRefusesShowsTheRetry() {
        val caught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> caught += e }
        try {
            val driver = session.login()
            session.backend.menus["main"] = listOf(panicGroup())
            screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent())).setup()
            val activity = screen!!.get()
            // The Map tab, where the main screen starts, before the Menu tab.
            session.settle { activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.isVisible == true }
            activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.findViewById<View>(MainActivity.NavTarget.MENU.labelRes)!!.performClick()
            session.settle { panicRow(activity) != null }
            // The driver's alarm goes on at the server once the menu is shown (its row unticked); the server refuses a second one.
            session.backend.mainScreen.panics["1"] = MainScreenEndpoints.Panic(0.0, 0.0, "Driver 101 needs help", driver)
            panicRow(activity)!!.performClick()
            val panel = activity.findViewById<View>(R.id.panicContainer)!!
            val send = { panel.findViewById<TextView>(R.id.control_button2) }
            session.settle { send()?.isShown == true && send()!!.text.toString() == "Send the alarm now" }
            send()!!.performClick()

            session.settle { views(panel).any { it.isShown && (it as? TextView)?.text?.toString() == "The alarm was not sent" } }
            session.settle { send()!!.text.toString() == "Send again" && send()!!.isEnabled }
            assertEquals(emptyList<Throwable>(), caught)
            // The driver cancels it (the control keeps its state for the next screen until then).
            panel.findViewById<View>(R.id.control_button1)!!.performClick()
            session.settle { send() == null }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun theAlarmIsEndedFromTheMenuAfterItReloads() {
        val socket = Robolectric.buildService(WebSocketService::class.java).create()
        val caught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> caught += e }
        try {
            // The base's WebSocket, at the address the server names.
            session.backend.baseParameters[7] = mapOf("web_socket_enabled" to "1")
            session.backend.driverSession.webSocketHost = session.server.url("/ws").toString().replaceFirst("http", "ws")
            session.login()
            session.backend.menus["main"] = listOf(panicGroup())
            // The app's WebSocket service, bound as on a device (Robolectric's bind creates none): the driver is online.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent(app, WebSocketService::class.java), ComponentName(app, WebSocketService::class.java), socket.get().onBind(null))
            session.startDriverService()
            screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent())).setup()
            val activity = screen!!.get()
            val tabs = activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!
            session.settle { activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.isVisible == true }
            tabs.findViewById<View>(MainActivity.NavTarget.MENU.labelRes)!!.performClick()
            // The driver sends the alarm from the Menu.
            session.settle { panicRow(activity) != null }
            panicRow(activity)!!.performClick()
            val panel = activity.findViewById<View>(R.id.panicContainer)!!
            val send = { panel.findViewById<TextView>(R.id.control_button2) }
            session.settle { send()?.isShown == true }
            send()!!.performClick()
            session.settle { send() == null }

            // Another tab, then the Menu again: the menu reloads, its Panic row ticked while the alarm is on.
            tabs.findViewById<View>(MainActivity.NavTarget.NAVIGATOR.labelRes)!!.performClick()
            session.settle { activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.isVisible == true }
            // The main thread runs what the switch posted (the Menu's old views let go) before the next tap.
            ShadowLooper.idleMainLooper()
            tabs.findViewById<View>(MainActivity.NavTarget.MENU.labelRes)!!.performClick()
            session.settle { panicRow(activity)?.findViewById<CompoundButton>(R.id.checkbox)?.isChecked == true }
            // Unticked, the alarm ends (the online app sends it); the menu reloaded again shows the row unticked.
            session.settle { AppState.isAuthorized }
            panicRow(activity)!!.performClick()
            session.settle { session.backend.mainScreen.panics.isEmpty() }
            println("Menu after the alarm ended: ${views(activity.window.decorView).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }}, toast: ${ShadowToast.getTextOfLatestToast()}")
            tabs.findViewById<View>(MainActivity.NavTarget.NAVIGATOR.labelRes)!!.performClick()
            session.settle { activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.isVisible == true }
            ShadowLooper.idleMainLooper()
            tabs.findViewById<View>(MainActivity.NavTarget.MENU.labelRes)!!.performClick()
            // The reloaded menu's answer comes from the server, as the ticked one did above.
            session.settle { panicRow(activity)?.findViewById<CompoundButton>(R.id.checkbox)?.isChecked == false }
            assertFalse(panicRow(activity)!!.findViewById<CompoundButton>(R.id.checkbox).isChecked)
            assertEquals(emptyList<Throwable>(), caught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            socket.destroy()
        }
    }
}
