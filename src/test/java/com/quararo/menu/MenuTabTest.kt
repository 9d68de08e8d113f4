package com.quararo.menu

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LoggedInDriver
import backend.MainScreenEndpoints
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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
 * The main screen's Menu tab under DriverApp, for a driver the stand-in holds no photo of: the
 * server's main groups are listed, the profile row with the photo placeholder; an alarm the server
 * refuses leaves the panic control's retry.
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
    fun anAlarmTheServerRefusesShowsTheRetry() {
        val caught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> caught += e }
        try {
            val driver = session.login()
            session.backend.menus["main"] = listOf(buildJsonObject {
                put("Code", "help"); put("Items", buildJsonArray { add(buildJsonObject { put("Id", "PANIC"); put("Type", "CanBeChecked"); put("Value", "0") }) })
            })
            // The driver's alarm is on already at the server, which refuses a second one.
            session.backend.mainScreen.panics["1"] = MainScreenEndpoints.Panic(0.0, 0.0, "Driver 101 needs help", driver)
            screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent())).setup()
            val activity = screen!!.get()
            // The Map tab, where the main screen starts, before the Menu tab.
            session.settle { activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.isVisible == true }
            activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.findViewById<View>(MainActivity.NavTarget.MENU.labelRes)!!.performClick()
            lateinit var row: View
            session.settle { views(activity.window.decorView).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == "Panic" }?.also { row = it } != null }
            generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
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
}
