/*
 * Drives MainActivity, and the screens it opens, under DriverApp, with the LoggedInDriver rule
 * supplying a backend that holds zones, orders and tariffs, a local server and a settle loop.
 * Robolectric does not launch activities started by a click, so each one is read from
 * nextStartedActivity and built from that intent by open(). open() records every controller so
 * that @After can tear the screens down. groupsTab() logs in, adds two zones and three orders,
 * starts the driver service and waits until the GROUPS tab lists both zones.
 */
package com.quararo.zones_groups.groups

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.delivery.OrderInfo
import app.groupitems.GroupType
import app.groupitems.OrderGroup
import backend.LoggedInDriver
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.ChipDrawable
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import com.priravik.driver.ui.activities.MainActivity
import com.quararo.zones_groups.obdaria.ObdaRiaActivity
import com.quararo.zones_groups.orderlist.OrderListActivity
import com.quararo.zones_groups.zonessort.SortZonesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The main screen's GROUPS tab under DriverApp against the stand-in, the driver's service running:
 * the zones with their orders, a zone's order list with an order taken from it, the zones sorted
 * by dragging, and the tariff filter saved at the stand-in; a zone's order list opened before the
 * service runs waits for the list period the driver's update gives.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderGroupsFragmentTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Reads the application on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun closeScreens() {
        // Closes the most recent screen first; each controller was set up, so pause, stop and
        // destroy is a valid order.
        screens.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /** The GROUPS tab, once it lists the stand-in's zones: Airport (one order) and Center (two). */
    private fun groupsTab(): Pair<MainActivity, RecyclerView> {
        session.login()
        session.backend.groups.zones["airport"] = "Airport"
        session.backend.groups.zones["center"] = "Center"
        // Two orders in center and one in airport give the counts 2 and 1 the tab shows.
        session.backend.addOrder(5, "center", 200.0, 55.75, 37.61)
        session.backend.addOrder(6, "center", 250.0, 55.76, 37.62)
        session.backend.addOrder(8, "airport", 900.0, 55.41, 37.90)
        session.startDriverService()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // MainActivity is opened through its notification intent, built around an empty intent.
        val main = open(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent()))
        // The tab is picked once the screen shows its start tab.
        session.settle { main.supportFragmentManager.fragments.any { it.isVisible && it.id == R.id.main_tab_container } }
        // Clicks the navigation item whose view id is the GROUPS target's labelRes.
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).findViewById<View>(MainActivity.NavTarget.GROUPS.labelRes).performClick()
        lateinit var list: RecyclerView
        // The list is captured inside the wait, and the wait ends only once both zone rows are
        // laid out.
        session.settle {
            val view = main.supportFragmentManager.fragments.firstOrNull { it is OrderGroupsFragment && it.isVisible }?.view
            view != null && view.findViewById<RecyclerView>(R.id.recyclerView).also { list = it }.let { zones(it).size == 2 }
        }
        return main to list
    }

    /**
     * Only the child views that are laid out, not every item in the adapter.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Only zone rows have tvName, so headers drop out here.
     */
    private fun zones(list: RecyclerView) = rows(list).mapNotNull { it.findViewById<TextView>(R.id.tvName) }

    /**
     * Throws if no laid-out row has a title with this text.
     */
    private fun header(list: RecyclerView, title: String) = rows(list).first { it.findViewById<TextView>(R.id.tvTitle)?.text == title }

    @Test
    fun aZonesOrdersOpenAndOneIsTaken() {
        val (main, list) = groupsTab()
        (zones(list)[1].parent as View).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(OrderListActivity::class.java.name, opened.component?.className)
        val orderList = open(OrderListActivity::class.java, opened)
        val orders = orderList.findViewById<RecyclerView>(R.id.recyclerView)
        session.settle { orders.adapter?.itemCount == 2 && orders.childCount == 2 }
        orders.getChildAt(0).performClick()
        lateinit var details: Intent
        // nextStartedActivity pops the intent, so it is captured on the same call that finds it.
        session.settle { shadowOf(orderList).nextStartedActivity?.also { details = it } != null }
        assertEquals(OrderDetailActivity::class.java.name, details.component?.className)
        // The default of 0 is used if the extra is missing.
        val orderId = details.getLongExtra("order_id", 0)
        val detail = open(OrderDetailActivity::class.java, details)
        lateinit var request: View
        // Waits until the request button is both shown and enabled before clicking it.
        session.settle { detail.findViewById<View>(R.id.request_order)?.also { request = it }?.let { it.isShown && it.isEnabled } == true }
        request.performClick()
        // The order is taken once the backend marks its state "taken" and links it to the
        // logged-in driver.
        session.settle { session.backend.order(orderId)!!.state == "taken" }
        assertEquals(session.backend.drivers.single(), session.backend.order(orderId)!!.driver)
    }

    @Test
    fun aZonesOrderListAsksForItsOrdersOnlyOnceThePeriodIsGiven() {
        // The driver service is not started here, so no list period has been given yet.
        session.login()
        session.backend.addOrder(5, "center", 200.0, 55.75, 37.61)
        // A plain activity exists only so that OrderListActivity.open has something to start from.
        val host = open(android.app.Activity::class.java, Intent())
        OrderListActivity.open(host, GroupListItem.OrderItem(GroupType.ZONES,
            OrderGroup.Item(OrderGroup.ItemKey("center"), "center", "Center", 0, 1, OrderInfo.Markers("#FF0000", null), false)))
        val orders = open(OrderListActivity::class.java, shadowOf(host).nextStartedActivity).findViewById<RecyclerView>(R.id.recyclerView)
        // takeRequest with a zero timeout returns null once no request is left, which ends the
        // sequence; each call also removes the requests it counts.
        fun asks() = generateSequence { session.server.takeRequest(0, TimeUnit.MILLISECONDS) }
            .count { it.requestUrl!!.encodedPath.endsWith("/order-group/center/orders") }
        // Twenty rounds of 100 ms move the main looper two seconds forward, and no order request
        // may go out in that time.
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        assertEquals(0, asks())

        session.startDriverService()
        // Once the service runs, the list asks for its orders and shows the single order.
        session.settle { orders.childCount == 1 }
    }

    @Test
    fun anOrdersInfoTitleShowsItsWordAsAChipWithNoCloseIconAndATapShowsItsSelectedText() {
        session.login()
        // The word between the # marks becomes a chip, while the text itself stays whole.
        session.backend.addOrder(5, "center", 200.0, 55.75, 37.61).apply { infoTitle = "#Fast# pickup"; selectedText = "Fast orders pay more" }
        session.startDriverService()
        val host = open(android.app.Activity::class.java, Intent())
        OrderListActivity.open(host, GroupListItem.OrderItem(GroupType.ZONES,
            OrderGroup.Item(OrderGroup.ItemKey("center"), "center", "Center", 0, 1, OrderInfo.Markers("#FF0000", null), false)))
        val orderList = open(OrderListActivity::class.java, shadowOf(host).nextStartedActivity)
        val orders = orderList.findViewById<RecyclerView>(R.id.recyclerView)
        lateinit var title: TextView
        session.settle { orders.getChildAt(0)?.findViewById<TextView>(R.id.noteText)?.also { title = it }?.isShown == true }
        assertEquals("#Fast# pickup", title.text.toString())
        // single() throws unless the title has exactly one ImageSpan, and the cast requires a
        // ChipDrawable.
        val chip = (title.text as Spanned).getSpans(0, title.text.length, ImageSpan::class.java).single().drawable as ChipDrawable
        // The chip's text keeps the # marks.
        assertEquals("#Fast#", chip.text)
        assertFalse(chip.isCloseIconVisible)
        title.performClick()
        // Tapping the title shows the order's selected text in a snackbar.
        session.settle { orderList.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == "Fast orders pay more" }
    }

    @Test
    fun zonesDraggedIntoANewOrderAreSavedForTheTab() {
        val (main, list) = groupsTab()
        // The Zones header's click area opens the sort screen.
        header(list, "Zones").findViewById<View>(R.id.clickArea).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SortZonesActivity::class.java.name, intent.component?.className)
        val sort = open(SortZonesActivity::class.java, intent)
        val items = sort.findViewById<RecyclerView>(R.id.actionListRecycler)
        fun labels() = rows(items).map { it.findViewById<TextView>(R.id.labelText).text.toString() }
        session.settle { labels() == listOf("Airport", "Center") }

        // The first zone's handle is dragged below the second.
        val first = items.getChildAt(0)
        val handle = first.findViewById<View>(R.id.iconView)
        // The touch starts at the handle's horizontal centre and the first row's vertical centre.
        val x = handle.left + handle.width / 2f
        val y = first.top + first.height / 2f
        val down = SystemClock.uptimeMillis()
        items.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..10) {
            // Ten moves of 0.2 row height each, 10 ms apart, carry the touch two rows down in all.
            items.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y + step * first.height * 0.2f, 0))
            // A frame between moves, which lays the list out again (the helper moves no row before).
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        }
        // Released at two row heights below the start, 200 ms after the press.
        items.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + first.height * 2f, 0))
        session.settle { labels() == listOf("Center", "Airport") }

        val save = sort.findViewById<TextView>(R.id.actionListButton)
        assertEquals("Save sorting", save.text.toString())
        save.performClick()
        session.settle { sort.isFinishing }
        // The GROUPS list, still live from groupsTab, shows the new order after saving.
        session.settle { zones(list).map { it.text.toString() } == listOf("Center", "Airport") }
    }

    @Test
    fun theTariffFilterIsSavedAtTheStandIn() {
        // Added before groupsTab, so the tariffs are on the backend before login and the service
        // start.
        session.backend.orderFlow.tariffs["econom"] = "Economy"
        session.backend.orderFlow.tariffs["comfort"] = "Comfort"
        val (main, list) = groupsTab()
        // Name and count for each zone row: Airport with one order and Center with two.
        assertEquals(listOf("Airport" to "1", "Center" to "2"), rows(list).filter { it.findViewById<TextView>(R.id.tvName) != null }
            .map { it.findViewById<TextView>(R.id.tvName).text.toString() to it.findViewById<TextView>(R.id.tvCount).text.toString() })
        // The Orders header's edit button opens the tariff filter.
        header(list, "Orders").findViewById<View>(R.id.btnEdit).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ObdaRiaActivity::class.java.name, intent.component?.className)
        val filter = open(ObdaRiaActivity::class.java, intent)
        val items = filter.findViewById<RecyclerView>(R.id.recyclerView)
        fun boxes() = rows(items).map { it.findViewById<CheckBox>(R.id.checkBox) }
        session.settle { boxes().size == 2 }
        // Both tariffs start out checked, listed by label in the order they were added.
        assertEquals(listOf("Economy" to true, "Comfort" to true), boxes().map { it.text.toString() to it.isChecked })

        // Unchecks Economy; the save then sends the change to the backend.
        boxes()[0].performClick()
        filter.findViewById<View>(R.id.bSave).performClick()
        session.settle { filter.isFinishing }
        // The backend keeps the tariff's key, not its label.
        assertEquals(setOf("econom"), session.backend.orderFlow.hiddenTariffs)
    }
}
