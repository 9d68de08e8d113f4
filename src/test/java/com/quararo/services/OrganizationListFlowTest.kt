/*
 * Each test logs in through the session rule, seeds the backend account, and then lets the real
 * navigator build the start intent from a plain launcher activity. That intent is what starts the
 * screen under test. Every step after that waits with session.settle on a condition read from the
 * view tree before it asserts anything. Two helpers walk the tree: texts collects only the text
 * that is shown, and views returns every view. The tests use them to find rows, the popup menu's
 * list and each car's status.
 */
package com.quararo.services

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.OrganizationListNavigator
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The services screen launched by its navigator under DriverApp against the backend stand-in: the
 * driver's organizations are listed, a tapped one opens, and the priority screen, opened from the
 * list's menu, saves the order the driver dragged them into, which the list then shows; on an
 * organization's page a free car, confirmed, joins it and then leaves it.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrganizationListFlowTest {

    /**
     * The session hands out the logged-in driver and the backend whose account data each test
     * seeds and checks. Its settle is given a condition to wait for before the next step.
     */
    @get:Rule
    val session = LoggedInDriver()

    /**
     * Walks the tree depth first. A view that isn't shown drops its whole subtree, so a string
     * counts only if it is actually visible.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order list of the view and all its descendants. Unlike texts, it keeps hidden views.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    @Test
    fun anOrganizationOpensAndTheDraggedPriorityIsSaved() {
        val driver = session.login()
        val account = session.backend.support.account(driver)
        // The first organization's balance "150" feeds the page title "Night fleet (150 $)". The
        // ids 12 and 13 are the order the list must show before any drag.
        account.organizations += listOf(SupportEndpoints.Organization(12, "Night fleet", "150"), SupportEndpoints.Organization(13, "Day fleet"))
        // A bare activity serves only as the caller. The navigator's intent is read back from its
        // shadow's next started activity, so the screen starts from exactly what the navigator
        // builds.
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        OrganizationListNavigator().openOrganizationList(launcher)
        val screen = Robolectric.buildActivity(OrganizationListActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val activity = screen.get()
        // Only attached row views count. A missing list gives an empty list instead of throwing,
        // so settle conditions can poll while the list is absent or replaced.
        fun rows(list: Int): List<View> = activity.findViewById<RecyclerView>(list)?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }.orEmpty()
        fun names() = rows(R.id.organizationList).map { it.findViewById<TextView>(R.id.organizationName).text.toString() }
        // Waits until both rows are bound before the names are compared.
        session.settle { names().size == 2 }
        assertEquals(listOf("Night fleet", "Day fleet"), names())

        rows(R.id.organizationList)[0].performClick()
        // Requires both that the list is gone and that the page's title has appeared, so the
        // assertion never reads a half-switched screen.
        session.settle { activity.findViewById<View>(R.id.organizationList) == null && texts(activity.window.decorView).any { it.startsWith("Night fleet") } }
        // Its title: the name and the balance in the base's currency.
        assertTrue(texts(activity.window.decorView).toString(), "Night fleet (150 $)" in texts(activity.window.decorView))
        // Back returns to the list. Its two rows are awaited again before the toolbar menu is
        // used.
        activity.onBackPressedDispatcher.onBackPressed()
        session.settle { names().size == 2 }

        // The toolbar's "more" opens the list's menu, whose priority item opens the priority screen.
        activity.findViewById<View>(R.id.action_more).performClick()
        // The menu is a popup window, reached through the application's shadow as the latest popup
        // shown.
        session.settle { shadowOf(activity.application).latestPopupWindow?.isShowing == true }
        // single fails if the popup holds no ListView or more than one.
        val menu = views(shadowOf(activity.application).latestPopupWindow.contentView).filterIsInstance<ListView>().single()
        // The position is found by the item's id, not a fixed index, so the test does not depend
        // on the menu's item order.
        menu.performItemClick(null, (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.action_priority }, 0)
        // The priority screen uses its own recycler id. Waiting for two rows means both
        // organizations are bound.
        session.settle { rows(R.id.recycler).size == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        // The callback sits in the private field mCallback. Reading it lets the test call onMove
        // directly in place of a touch drag.
        val helper = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        // ItemTouchHelper attaches itself to the list as an item decoration, so it is found among
        // them. The onMove call that follows moves row 1, "Day fleet", onto row 0, giving Day
        // fleet, Night fleet.
        val drag = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        (helper.get(drag) as ItemTouchHelper.Callback).onMove(list, list.getChildViewHolder(rows(R.id.recycler)[1]), list.getChildViewHolder(rows(R.id.recycler)[0]))
        // The drag is only local at this point. The rows' titles confirm the new order before it
        // is saved.
        session.settle { rows(R.id.recycler).map { it.findViewById<TextView>(R.id.title).text.toString() } == listOf("Day fleet", "Night fleet") }
        // Saving on this screen returns to the list, which must then show the dragged order.
        activity.findViewById<View>(R.id.addButton).performClick()
        session.settle { names() == listOf("Day fleet", "Night fleet") }

        // The saved order reached the backend: 13 before 12.
        assertEquals(listOf(13L, 12L), account.organizations.map { it.id })
        // The priority screen's list is no longer in the hierarchy.
        assertTrue(activity.findViewById<View>(R.id.recycler) == null)
        // This controller isn't added to session.screens, so its lifecycle is ended here.
        screen.pause().stop().destroy()
    }

    @Test
    fun aFreeCarConfirmedJoinsTheOrganizationAndThenLeavesIt() {
        val driver = session.login()
        // Car 11 becomes the current car and shows "Active". Car 12, the Skoda, is the one that
        // joins and leaves.
        driver.cars += mapOf("11" to "Kia Rio", "12" to "Skoda Octavia")
        driver.currentCar = "11"
        val fleet = SupportEndpoints.Organization(12, "Night fleet")
        session.backend.support.account(driver).organizations += fleet
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        OrganizationListNavigator().openOrganizationList(launcher)
        // This controller is registered in session.screens, unlike the first test's.
        val activity = Robolectric.buildActivity(OrganizationListActivity::class.java, shadowOf(launcher).nextStartedActivity)
            .also { session.screens += it }.setup().get()
        // The driver has a single organization, so exactly one row is awaited.
        session.settle { activity.findViewById<RecyclerView>(R.id.organizationList)?.childCount == 1 }
        activity.findViewById<RecyclerView>(R.id.organizationList).getChildAt(0).performClick()
        // Finds the row by its name label, then goes up two parents to the row view. The helper
        // returns null until that label is in the tree.
        fun car(name: String): View? = views(activity.window.decorView)
            .firstOrNull { it.id == R.id.carName && (it as TextView).text == name }?.parent?.parent as View?
        fun status(name: String) = car(name)?.findViewById<TextView>(R.id.carStatus)?.text?.toString()
        // Before any action the free car reads "Free ride" and the current car reads "Active".
        session.settle { status("Skoda Octavia") == "Free ride" }
        assertEquals("Active", status("Kia Rio"))

        // The first tap plus confirmation sends the join; the status turns "In work".
        car("Skoda Octavia")!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive).performClick()
        session.settle { status("Skoda Octavia") == "In work" }
        // Tapping the same car again and confirming sends the leave; the status goes back to "Free
        // ride".
        car("Skoda Octavia")!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive).performClick()
        session.settle { status("Skoda Octavia") == "Free ride" }
        // After leaving, the backend keeps car 12 in the organization's map with false, not
        // absent.
        assertEquals(false, fleet.cars["12"])
    }
}
