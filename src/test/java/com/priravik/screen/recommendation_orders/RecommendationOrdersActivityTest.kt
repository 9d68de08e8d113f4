package com.priravik.screen.recommendation_orders

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.PriravikApplication
import app.di11.ComponentLookup
import app.navigation3.RecommendationOrdersNavigator
import backend.LoggedInDriver
import com.google.android.material.card.MaterialCardView
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.service.DriverService
import com.quararo.auto_assign_filters.AutoAssignFiltersActivity
import com.quararo.auto_assign_filters.select.SelectActiveFilterFragment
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * The recommended orders opened by their navigator under DriverApp, with the driver service the
 * screens bind running: the orders the stand-in recommends are loaded by the service's order sync,
 * shown after the onboarding's banner is tapped, each card with its route, and the one shown is taken at the stand-in;
 * an order's options show their icons, a tap on one its name; with auto-assign on, the empty list
 * reads its auto wording; the toolbar's auto-assign button opens the filters, or, for a base
 * without filters, turns auto-assign on with the server's message.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class RecommendationOrdersActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private var service: ServiceController<DriverService>? = null

    @After
    fun stopService() {
        service?.destroy()
        PriravikApplication.isForeground = false
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The driver service the screens bind (Robolectric's bind creates none), started with the app in the foreground. */
    private fun startService() {
        PriravikApplication.isForeground = true
        service = Robolectric.buildService(DriverService::class.java).create().also { it.get().onBind(Intent()) }
    }

    /** Opens the recommended orders by their navigator; the first opening shows the onboarding's banner, and a tap on it loads the orders. */
    private fun open(host: Activity): RecommendationOrdersActivity {
        RecommendationOrdersNavigator().openRecommendationOrders(host, null)
        val activity = Robolectric.buildActivity(RecommendationOrdersActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val banner = activity.findViewById<View>(R.id.overlay)
        session.settle { (banner.parent as View).visibility == View.VISIBLE }
        banner.performClick()
        return activity
    }

    @Test
    fun theRecommendedOrdersAreShownAndTheShownOneIsTaken() {
        session.login()
        session.backend.addOrder(5, "city", 300.0).also { it.organization = "Night fleet" }.route += listOf(session.backend.address("Lenina 1", 55.79, 49.12), session.backend.address("Kremlin 2", 55.80, 49.10))
        session.backend.addOrder(6, "airport", 900.0).route += listOf(session.backend.address("Pushkina 3", 55.78, 49.13), session.backend.address("Airport", 55.60, 49.28))
        startService()
        val activity = open(Robolectric.buildActivity(Activity::class.java).setup().get())
        val list = activity.findViewById<RecyclerView>(R.id.rvOrders)
        session.settle { list.adapter?.itemCount == 2 && activity.findViewById<View>(R.id.bRequest).visibility == View.VISIBLE }
        // Each card shows its order's route.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val routes = (0 until list.childCount).map { texts(list.getChildAt(it).findViewById(R.id.firstList)).filter(String::isNotBlank) }
        assertEquals(listOf(listOf("Lenina 1", "Kremlin 2"), listOf("Pushkina 3", "Airport")), routes)
        // The card's subtitle: the order's organization and its tariff.
        assertEquals("Night fleet, city", list.getChildAt(0).findViewById<TextView>(R.id.subtitle).text.toString())
        activity.findViewById<View>(R.id.bRequest).performClick()
        session.settle { activity.findViewById<View>(R.id.bCancelRequest).visibility == View.VISIBLE }

        assertEquals("taken", session.backend.order(5)!!.state)
        assertEquals("offered", session.backend.order(6)!!.state)
    }

    @Test
    fun anOrdersOptionsShowTheirIconsAndATapShowsTheOptionsName() {
        session.login()
        session.backend.addOrder(5, "city", 300.0).route += listOf(session.backend.address("Lenina 1", 55.79, 49.12), session.backend.address("Kremlin 2", 55.80, 49.10))
        // The order's options at the server: baggage and a child seat.
        session.backend.orderFlow.options[5] = mutableListOf(
            buildJsonObject { put("Id", 1); put("Code", "BAGAG"); put("Name", "Baggage"); put("Type", "BOOLEAN"); put("Value", "1") },
            buildJsonObject { put("Id", 2); put("Code", "REBENOK"); put("Name", "Child seat"); put("Type", "BOOLEAN"); put("Value", "1") },
        )
        startService()
        val activity = open(Robolectric.buildActivity(Activity::class.java).setup().get())
        val list = activity.findViewById<RecyclerView>(R.id.rvOrders)
        session.settle { list.adapter?.itemCount == 1 && list.childCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        // The card shows an icon per option, each its option's own.
        val icons = views(list.getChildAt(0)).filter { it.id == R.id.secondIcon && it.isShown }.map { it as ImageView }
        assertEquals(listOf(R.drawable.ic_baggage, R.drawable.ic_child), icons.map { shadowOf(it.drawable).createdFromResId })
        // A tap on the second shows its name.
        (icons[1].parent as View).performClick()
        val tooltip = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        println("Tooltip: ${(tooltip?.contentView as? TextView)?.text}")
        assertTrue(tooltip!!.isShowing)
        assertEquals("Child seat", (tooltip.contentView as TextView).text.toString())
    }

    @Test
    fun theEmptyListWithAutoAssignOnReadsItsAutoWording() {
        val driver = session.login()
        session.backend.autoAssign.addFilter(driver, "Any order")
        startService()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The driver turns auto-assign on: the entry the toolbar's auto button opens, then a tap on the filter.
        ComponentLookup.getComponent<DriverAppComponent>(RuntimeEnvironment.getApplication()).getAutoAssignFiltersFeature().openAutoAssignFilters(host)
        val entry = Robolectric.buildActivity(AutoAssignFiltersActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        fun filters() = entry.supportFragmentManager.findFragmentById(R.id.autoAssignFiltersNavHost)?.childFragmentManager?.fragments
            ?.filterIsInstance<SelectActiveFilterFragment>()?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvFilters)
        session.settle { filters()?.childCount == 1 }
        filters()!!.getChildAt(0).performClick()
        session.settle { entry.isFinishing }

        val activity = open(host)
        val title = activity.findViewById<TextView>(R.id.titleText)
        val description = activity.findViewById<TextView>(R.id.descriptionText)
        session.settle { description.isShown && description.text.toString() == activity.getString(R.string.emptyOrdersDescriptionAuto) }
        println("Empty list: ${title.text} / ${description.text}")
        assertEquals(activity.getString(R.string.emptyOrdersTitleAuto), title.text.toString())
    }

    @Test
    fun theToolbarsAutoAssignButtonOpensTheFilters() {
        val driver = session.login()
        session.backend.autoAssign.addFilter(driver, "Any order")
        startService()
        val activity = open(Robolectric.buildActivity(Activity::class.java).setup().get())
        fun button() = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.actionFilter)?.takeIf { it.isVisible }?.actionView?.findViewById<View>(R.id.filterCard)
        session.settle { button()?.isShown == true }
        // Auto-assign is off and the driver has a filter: the tap opens the filters, as on the Order tab.
        button()!!.performClick()
        session.settle { shadowOf(activity).peekNextStartedActivity()?.component?.className == AutoAssignFiltersActivity::class.java.name }
    }

    @Test
    fun theToolbarsAutoAssignButtonForABaseWithoutFiltersTurnsAutoAssignOn() {
        val driver = session.login()
        session.backend.autoAssign.basesWithoutFilters += driver.baseId
        startService()
        val activity = open(Robolectric.buildActivity(Activity::class.java).setup().get())
        fun button() = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.actionFilter)?.takeIf { it.isVisible }?.actionView?.findViewById<MaterialCardView>(R.id.filterCard)
        session.settle { button()?.isShown == true }
        // With no filters to pick from, the tap turns auto-assign on at once: the server's message shows and the button turns on.
        button()!!.performClick()
        session.settle { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == "Auto-assignment is on" }
        session.settle { button()?.cardBackgroundColor?.defaultColor == activity.getColor(R.color.filterActive) }
    }
}
