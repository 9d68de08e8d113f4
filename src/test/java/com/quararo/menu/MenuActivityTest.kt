/*
 * Starts MenuActivity through MenuActivity.start from a bare launcher activity and replays the
 * intent it fires as the screen under test. The first test serves a "help" group of three untyped
 * items. It checks which activity each item starts, and it reads the link spans of the policy text
 * in the about dialog. The second test turns on the notification centre for base 7 and gives the
 * driver one problem. It then checks the system notifications row with its badge, and the order of
 * the main menu's fixed items. views flattens a view tree, root first, and the lookups use it.
 */
package com.quararo.menu

import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.screen.support_impl.SupportActivity
import com.quararo.services.OrganizationListActivity
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A menu page launched as a menu item opens it (MenuActivity.start), under DriverApp against the
 * backend stand-in: the server's groups are listed, items open their screens, and "About" shows
 * the app's dialog with the privacy policy link the server's settings give; the main menu's own
 * items and its system notifications row show their titles.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class MenuActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Returns the view itself followed by all its descendants depth-first, hidden ones included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    @Test
    fun theServersItemsOpenTheirScreensAndAboutShowsThePrivacyPolicy() {
        // Set before login, so the settings the app loads carry this privacy policy address.
        session.backend.privacyPolicyUrl = "https://fleet.example/privacy"
        session.login()
        session.backend.menus["help"] = listOf(buildJsonObject {
            put("Code", "help")
            put("Title", "Help")
            put("Items", buildJsonArray {
                // Each item gets an explicit null Type, so the screen picks each item's
                // destination from its Id alone.
                listOf("SUPPORT" to "Support", "ORGANIZATIONS" to "My fleets", "ABOUT" to "About the app").forEach { (id, title) ->
                    add(buildJsonObject { put("Id", id); put("Title", title); put("Type", JsonPrimitive(null as String?)) })
                }
            })
        })
        // A plain activity acts as the caller, so the intent that start fires can be taken back
        // with nextStartedActivity.
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MenuActivity.start(launcher, "help", "Help")
        val screen = Robolectric.buildActivity(MenuActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val activity = screen.get()
        // The group's rows in the server's order (the app shows its own names for the items it knows).
        fun item(title: String) = activity.findViewById<ViewGroup>(R.id.itemsContainer)?.getChildAt(listOf("Support", "My fleets", "About the app").indexOf(title))
        // item looks up rows by their index in the expected order. A title outside the list gives
        // index -1, and getChildAt then gives null. Waiting for the third row therefore means all
        // three rows exist.
        session.settle { item("About the app") != null }
        // The server's title is shown unchanged for this item.
        assertEquals("My fleets", item("My fleets")!!.findViewById<TextView>(R.id.title).text.toString())

        item("Support")!!.performClick()
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity below consumes it,
        // so the next click's check sees only the new start.
        session.settle { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(SupportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        item("My fleets")!!.performClick()
        session.settle { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(OrganizationListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        item("About the app")!!.performClick()
        // Searches the child managers of the activity's fragments, and their children in turn, one
        // and two levels down. It keeps only a DialogFragment whose dialog is currently showing.
        fun dialog() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { f -> f.childFragmentManager.fragments } }
            .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
        session.settle { dialog() != null }
        // single fails unless exactly one view in the dialog carries the policy id.
        val policy = views(dialog()!!.dialog!!.window!!.decorView).filterIsInstance<TextView>().single { it.id == R.id.policy }
        // The policy text must hold exactly one URL span, and its target must be the configured
        // address.
        assertEquals(listOf("https://fleet.example/privacy"), (policy.text as Spanned).getSpans(0, policy.text.length, URLSpan::class.java).map { it.url })
        // This test tears the screen down itself; the second test instead hands its controller to
        // the session.
        screen.pause().stop().destroy()
    }

    @Test
    fun theMainMenusOwnItemsAndItsSystemNotificationsRowShowTheirTitles() {
        // The base has the notification centre on; the login answer carries one problem.
        session.backend.baseParameters[7] = mapOf("system_notification_center_enabled" to "1")
        // The account is created for base 7, the same key that baseParameters uses, with a single
        // critical problem.
        session.backend.support.account(session.backend.addDriver(7, "101", "123456")).problems +=
            SupportEndpoints.Problem("gps", "Location is off", "", "Critical")
        session.login()
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MenuActivity.start(launcher, "main", "Menu")
        val activity = Robolectric.buildActivity(MenuActivity::class.java, shadowOf(launcher).nextStartedActivity).also { session.screens += it }.setup().get()
        // Lists the visible texts in view-tree order, so the filter below keeps their on-screen
        // order.
        fun shown() = views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        session.settle { "System notifications" in shown() }
        val badge = activity.findViewById<TextView>(R.id.tvBadge)
        // The badge's parent holds exactly the row's title and a count of 1, matching the one
        // seeded problem.
        assertEquals(listOf("System notifications", "1"), views(badge.parent as View).filterIsInstance<TextView>().map { it.text.toString() })
        // Filtering keeps the order, so this checks both that the fixed items are present and
        // their sequence.
        assertEquals(listOf("Tools", "Support", "Settings", "About", "Exit"), shown().filter { it in listOf("Tools", "Support", "Settings", "About", "Exit") })
    }
}
