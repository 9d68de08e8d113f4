package com.quararo.zones_groups.groups

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LoggedInDriver
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import com.quararo.zones_groups.obdaria.ObdaRiaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The main screen's GROUPS tab under DriverApp against the stand-in, the driver's service running:
 * the zones with their orders, and the tariff filter saved at the stand-in.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderGroupsFragmentTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun closeScreens() {
        screens.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /** The GROUPS tab, once it lists the stand-in's zones: Airport (one order) and Center (two). */
    private fun groupsTab(): Pair<MainActivity, RecyclerView> {
        session.login()
        session.backend.groups.zones["airport"] = "Airport"
        session.backend.groups.zones["center"] = "Center"
        session.backend.addOrder(5, "center", 200.0, 55.75, 37.61)
        session.backend.addOrder(6, "center", 250.0, 55.76, 37.62)
        session.backend.addOrder(8, "airport", 900.0, 55.41, 37.90)
        session.startDriverService()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = open(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent()))
        // The tab is picked once the screen shows its start tab.
        session.settle { main.supportFragmentManager.fragments.any { it.isVisible } }
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).findViewById<View>(MainActivity.NavTarget.GROUPS.labelRes).performClick()
        lateinit var list: RecyclerView
        session.settle {
            val view = main.supportFragmentManager.fragments.firstOrNull { it is OrderGroupsFragment && it.isVisible }?.view
            view != null && view.findViewById<RecyclerView>(R.id.recyclerView).also { list = it }.let { zones(it).size == 2 }
        }
        return main to list
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    private fun zones(list: RecyclerView) = rows(list).mapNotNull { it.findViewById<TextView>(R.id.tvName) }

    private fun header(list: RecyclerView, title: String) = rows(list).first { it.findViewById<TextView>(R.id.tvTitle)?.text == title }

    @Test
    fun theTariffFilterIsSavedAtTheStandIn() {
        session.backend.orderFlow.tariffs["econom"] = "Economy"
        session.backend.orderFlow.tariffs["comfort"] = "Comfort"
        val (main, list) = groupsTab()
        assertEquals(listOf("Airport" to "1", "Center" to "2"), rows(list).filter { it.findViewById<TextView>(R.id.tvName) != null }
            .map { it.findViewById<TextView>(R.id.tvName).text.toString() to it.findViewById<TextView>(R.id.tvCount).text.toString() })
        header(list, "Orders").findViewById<View>(R.id.btnEdit).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ObdaRiaActivity::class.java.name, intent.component?.className)
        val filter = open(ObdaRiaActivity::class.java, intent)
        val items = filter.findViewById<RecyclerView>(R.id.recyclerView)
        fun boxes() = rows(items).map { it.findViewById<CheckBox>(R.id.checkBox) }
        session.settle { boxes().size == 2 }
        assertEquals(listOf("Economy" to true, "Comfort" to true), boxes().map { it.text.toString() to it.isChecked })

        boxes()[0].performClick()
        filter.findViewById<View>(R.id.bSave).performClick()
        session.settle { filter.isFinishing }
        assertEquals(setOf("econom"), session.backend.orderFlow.hiddenTariffs)
    }
}
