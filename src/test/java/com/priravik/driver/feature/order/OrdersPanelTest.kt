/*
 * Drives DriverApp along the logged-in path to the Orders tab's recommendation panel and checks
 * what the panel shows for orders added at the test backend. openOrdersPanel logs in through the
 * LoggedInDriver rule, binds DriverService by hand and passes through the permissions wizard to
 * MainActivity. It then taps the groups tab and the panel's end icon. Each test waits with
 * session.settle for a view condition rather than a fixed time. The first two tests install a
 * default uncaught-exception handler that collects throwables, so a crash on any thread fails
 * them. views walks the view tree depth-first, and texts keeps the texts of the shown TextViews in
 * that order.
 */
package com.priravik.driver.feature.order

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppState
import app.PriravikApplication
import app.di11.ComponentLookup
import app.navigation3.PermissionsWizardNavigator
import backend.LoggedInDriver
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipDrawable
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.service.DriverService
import com.priravik.driver.ui.activities.MainActivity
import com.priravik.screen.recommendation_orders.RecommendationOrdersActivity
import com.priravik.stepindicator.StepIndicator
import com.quararo.login.StartActivity
import com.quararo.permission_wizard.PermissionsWizardActivity
import com.quararo.zones_groups.groups.OrderGroupsFragment
import java.util.Collections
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
 * The Orders tab's "Orders" panel on the main screen, under DriverApp against the backend stand-in:
 * opened with no order recommended and auto-assign off, it shows its hint, AUTO as a chip in the title;
 * opened with an order on offer, it shows the order's card; a tap on the second card opens the
 * recommended orders on that order.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrdersPanelTest {

    /**
     * The rule owns the backend, the login, settle and the list of activity controllers (screens)
     * that the tests add to.
     */
    @get:Rule
    val session = LoggedInDriver()

    /**
     * Both getters read afresh on every use, so each always reflects the application Robolectric
     * has current.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val component get() = ComponentLookup.getComponent<DriverAppComponent>(app)
    /**
     * This is set only when bindDriverService runs; otherwise it stays null and stopService skips
     * the destroy.
     */
    private var service: ServiceController<DriverService>? = null

    @After
    fun stopService() {
        service?.destroy()
        // Every test ends with the retry interval at -1, whatever the test changed it to.
        AppState.setRetryIntervalMs(-1)
    }

    @Test
    fun theOpenedPanelWithNoOrdersShowsTheHintWithTheAutoChip() {
        val crashes = Collections.synchronizedList(mutableListOf<Throwable>())
        // This replaces the process-wide default handler. Throwables from any thread are added to
        // crashes instead of ending the process, and the last assertion expects the list to be
        // empty.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        val panel = openOrdersPanel()
        val hint = app.getString(R.string.hintTitleWithoutActiveOrder)
        lateinit var title: TextView
        // Waits until a shown TextView carries exactly the hint text, and keeps that view as title
        // for the span checks below.
        session.settle { views(panel).firstOrNull { it is TextView && it.isShown && it.text.toString() == hint }?.also { title = it as TextView } != null }
        // The exact order is panel title, hint, then the empty-state line, because texts lists
        // shown TextViews depth-first.
        assertEquals(listOf("Orders", hint, "There are no recommended orders now"), texts(panel))
        // AUTO is drawn as a chip that carries the word.
        val chips = (title.text as Spanned).getSpans(0, title.text.length, ImageSpan::class.java)
        assertEquals(listOf("AUTO"), chips.map { (it.drawable as ChipDrawable).text.toString() })
        // The chip's span begins at the first index of AUTO in the hint, so the chip sits where
        // the word stands in the text.
        assertEquals(hint.indexOf("AUTO"), (title.text as Spanned).getSpanStart(chips.single()))
        val chip = chips.single().drawable.bounds
        // With zero-sized bounds the ImageSpan would draw nothing.
        assertTrue(chip.width() > 0 && chip.height() > 0)
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun theOpenedPanelWithAnOrderOnOfferShowsItsCard() {
        val crashes = Collections.synchronizedList(mutableListOf<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // Order 5 gets two route points, and its first address is what its card must show.
        session.backend.addOrder(5, "city", 300.0).route += listOf(session.backend.address("Lenina 1", 55.79, 49.12), session.backend.address("Kremlin 2", 55.80, 49.10))
        val panel = openOrdersPanel()
        session.settle { views(panel).any { it is MaterialCardView && it.isShown && "Lenina 1" in texts(it) } }
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun aTapOnTheSecondCardOpensTheRecommendedOrdersOnIt() {
        // Two orders are on offer. The tapped card belongs to 7102, which is found by its first
        // address, Pushkina 3.
        session.backend.addOrder(7101, "city", 300.0).route += listOf(session.backend.address("Lenina 1", 55.79, 49.12), session.backend.address("Kremlin 2", 55.80, 49.10))
        session.backend.addOrder(7102, "airport", 900.0).route += listOf(session.backend.address("Pushkina 3", 55.78, 49.13), session.backend.address("Airport", 55.60, 49.28))
        val panel = openOrdersPanel()
        lateinit var card: View
        // The card is picked by address alone, with no visibility check, and kept for the click.
        session.settle { views(panel).firstOrNull { it is MaterialCardView && "Pushkina 3" in texts(it) }?.also { card = it } != null }
        card.performClick()
        lateinit var opened: Intent
        // generateSequence drains the started-activity queue until it yields null. firstOrNull
        // takes the first intent for RecommendationOrdersActivity and drops any others before it.
        session.settle { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == RecommendationOrdersActivity::class.java.name }?.also { opened = it } != null }
        // The screen is built from the very intent the tap produced. Like every activity in these
        // tests, it is registered with the rule's screens.
        val screen = Robolectric.buildActivity(RecommendationOrdersActivity::class.java, opened).also { session.screens += it }.setup().get()
        // The first opening shows the onboarding's banner; a tap on it shows the orders.
        val banner = screen.findViewById<View>(R.id.overlay)
        session.settle { (banner.parent as View).visibility == View.VISIBLE }
        banner.performClick()
        val list = screen.findViewById<RecyclerView>(R.id.rvOrders)
        val steps = screen.findViewById<StepIndicator>(R.id.vStepIndicator)
        session.settle { list.adapter?.itemCount == 2 && steps.isShown }
        // Lays the list out at a fixed 1080 by 1920 so its rows exist as children before
        // getChildAt(0).
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The card shown is the tapped one's, with its route.
        assertEquals(listOf("Pushkina 3", "Airport"), texts(list.getChildAt(0).findViewById(R.id.firstList)).filter(String::isNotBlank))
        // The step indicator stands at index 1, the same position the tapped card held among the
        // two orders.
        assertEquals(1, steps.currentStepIndex)
    }

    /** The main screen as the logged-in driver reaches it, then the Orders tab tapped and its Orders panel opened. */
    private fun openOrdersPanel(): View {
        session.login()
        // The service is bound before the main screen opens, so its connection is in place when
        // MainActivity starts.
        bindDriverService()
        val activity = openMainScreen()
        // The bar takes taps once the screen has shown its start tab.
        session.settle { activity.supportFragmentManager.fragments.any { it.isVisible && it.id == R.id.main_tab_container } }
        // The tab is pressed through its view inside the bottom bar, not by setting the selected
        // item.
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).findViewById<View>(R.id.groupsTab).performClick()
        lateinit var panel: View
        session.settle {
            // Only a visible OrderGroupsFragment whose panel already shows the text Orders counts,
            // so a panel still being filled is not taken.
            activity.supportFragmentManager.fragments.firstOrNull { it.isVisible && it is OrderGroupsFragment }?.view
                ?.findViewById<View>(R.id.vOrdersRecommendationPanel)?.takeIf { "Orders" in texts(it) }?.also { panel = it } != null
        }
        // Pressing the end icon opens the panel, and the caller inspects the returned view.
        panel.findViewById<View>(R.id.ivEndIcon).performClick()
        return panel
    }

    private fun bindDriverService() {
        // As BaseActivity binds it; Robolectric's own reply to a bind carries no binder.
        service = Robolectric.buildService(DriverService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DriverService::class.java), service!!.get().onBind(Intent(app, DriverService::class.java))
        )
        // The driver controller's connection is bound through DriverService.bindConnection and so
        // gets the binder registered above.
        DriverService.bindConnection(app, component.driverController().serviceConnection)
    }

    /** As the login opens it: the permissions wizard, which goes on to the main screen once the driver has granted its steps. */
    private fun openMainScreen(): MainActivity {
        // Both permissions are granted before the wizard starts, so it has no step left to ask
        // for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // A plain Activity that is never set up serves as the screen the wizard is opened from.
        val login = Robolectric.buildActivity(Activity::class.java).also { session.screens += it }.get()
        PermissionsWizardNavigator().openPermissionsWizard(login, Intent(app, StartActivity::class.java))
        val wizard = Robolectric.buildActivity(PermissionsWizardActivity::class.java, shadowOf(login).nextStartedActivity)
            .setup().also { session.screens += it }.get()
        var main: Intent? = null
        // Waits until the wizard starts its next activity; the assertion below fails if that
        // activity is not MainActivity.
        session.settle { shadowOf(wizard).nextStartedActivity?.also { main = it } != null }
        assertEquals(MainActivity::class.java.name, main!!.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, main).also { session.screens += it }.setup().get()
    }

    /**
     * Lists the parent before its children. A view that is not a ViewGroup contributes only
     * itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    private fun texts(root: View): List<String> = views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
}
