package com.quararo.chat_list

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.navigation3.OrderChatNavigator
import app.orderdetail.IdIds
import app.res.ids.ViewIds
import backend.LoggedInDriver
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The panic screen under DriverApp, for the alarm the driver sends from the Menu tab's panic row:
 * opened by its navigator (as the server's panic push opens it) with the panic's id, it shows the
 * panic's text once the server names its place, and its map shows that place, the driver's.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class PanicPositionActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    @Test
    fun theAlarmSentFromTheMenuShowsOnThePanicScreen() {
        val caught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> caught += e }
        try {
            // The server knows the driver's place: the city of the driver's base.
            session.backend.cityPositions[7] = 55.75 to 37.61
            session.login()
            session.backend.menus["main"] = listOf(buildJsonObject {
                put("Code", "help"); put("Items", buildJsonArray { add(buildJsonObject { put("Id", "PANIC"); put("Type", "CanBeChecked"); put("Value", "0") }) })
            })
            val app = RuntimeEnvironment.getApplication()
            val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent()))
                .setup().also { session.screens += it }.get()
            // The Map tab, where the main screen starts, before the Menu tab.
            session.settle { main.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.isVisible == true }
            main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.findViewById<View>(MainActivity.NavTarget.MENU.labelRes)!!.performClick()
            lateinit var row: View
            session.settle { views(main.window.decorView).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == "Panic" }?.also { row = it } != null }
            generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            val send = { main.findViewById<View>(R.id.panicContainer)?.findViewById<TextView>(R.id.control_button2) }
            session.settle { send()?.isShown == true && send()!!.text.toString() == "Send the alarm now" }
            send()!!.performClick()
            // The control goes once the server has the alarm.
            session.settle { send() == null }

            // The server's panic push names the panic's id; its action opens the panic screen.
            val id = session.backend.mainScreen.panics.keys.single()
            OrderChatNavigator().onAddressAction(app, id)
            val screen = Robolectric.buildActivity(PanicPositionActivity::class.java, shadowOf(app).nextStartedActivity)
                .setup().also { session.screens += it }.get()
            val text = screen.findViewById<TextView>(ViewIds.texts)!!
            session.settle { text.isShown && text.text.toString() == "Driver 101 needs help" }
            assertFalse(screen.findViewById<View>(IdIds.loading_view)!!.isShown)
            // The map shows the panic's place.
            var map: MapLibreMap? = null
            screen.findViewById<MapView>(R.id.mapView)!!.getMapAsync { map = it }
            session.settle { map?.cameraPosition?.target == LatLng(55.75, 37.61) }
            assertEquals(emptyList<Throwable>(), caught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
