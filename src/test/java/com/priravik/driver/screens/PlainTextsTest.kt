package com.priravik.driver.screens

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.navigation3.ShiftListNavigator
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import com.quararo.menu.CommissionsActivity
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Texts whose strings once spelt out their resource names, read on their screens under DriverApp
 * against the stand-in: the shift list's title, the commissions' car sheet, a chat message's
 * sender line and a delivery order's main button.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class PlainTextsTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T = Robolectric.buildActivity(type, intent).also { session.screens += it }.setup().get()

    private fun opened(start: (Activity) -> Unit): Activity {
        val host = open(Activity::class.java, Intent())
        start(host)
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    private fun views(view: View?): List<View> =
        if (view == null || !view.isShown) emptyList() else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    private fun texts(view: View?) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun shown(text: String, root: View) = views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    @Test
    fun theScreensSayInPlainWordsWhatTheyShow() {
        session.backend.baseParameters[7] = mapOf("enabled_new_status_panel" to "1")
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        driver.currentCar = "11"
        session.backend.support.tariffs += SupportEndpoints.Tariff(1, "Economy", 10.0)
        session.backend.support.channels += mapOf("airport" to "Airport queue")
        session.backend.support.chats["airport"] = Collections.synchronizedList(mutableListOf(SupportEndpoints.ChatMessage(1, "dispatcher", "Two cars needed", driver.callsign, "10:00")))
        val order = session.backend.addOrder(5, "Comfort", 300.0, 55.75, 37.61)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        order.behaviour = "delivery"
        session.backend.assignOrder(5, driver, accepted = true)
        session.startDriverService()

        // The shift list's toolbar: its back area.
        val shifts = opened { ShiftListNavigator().openShiftList(it) }
        assertEquals(listOf("Back"), texts(shifts.findViewById(R.id.toolbar_back)).filter { it.isNotEmpty() })

        // The commissions screen, as the menu opens it: the car sheet's heading.
        val commissions = opened { it.startActivity(Intent().setClass(it, CommissionsActivity::class.java)) }
        val root = commissions.window.decorView
        session.settle { shown("Kia Rio", root) != null }
        generateSequence(shown("Kia Rio", root) as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
        session.settle { "Choose a car" in texts(sheet()) }
        assertTrue(texts(sheet()).toString(), "The commissions are shown for the car you choose" in texts(sheet()))

        // The main screen: the delivery's main button on the Order tab, then a message to the driver in a chat.
        val main = open(MainActivity::class.java, MainActivity.createNotificationIntent(RuntimeEnvironment.getApplication(), Intent()))
        session.settle { views(main.window.decorView).filterIsInstance<Button>().any { it.id == R.id.statusPanelAction && it.text == "Delivery options" } }
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.findViewById<View>(MainActivity.NavTarget.OTHER.labelRes)!!.performClick()
        session.settle { shown("Airport queue", main.window.decorView) != null }
        generateSequence(shown("Airport queue", main.window.decorView) as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        session.settle { "Two cars needed" in texts(main.findViewById(R.id.messageList)) }
        assertEquals(listOf("dispatcher (dispatcher) :"), views(main.findViewById(R.id.messageList)).filter { it.id == R.id.chatMessageSender }.map { (it as TextView).text.toString() })
    }
}
