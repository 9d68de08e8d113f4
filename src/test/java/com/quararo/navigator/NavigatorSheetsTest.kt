package com.quararo.navigator

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.AppPreferences
import app.di11.ComponentLookup
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.feature.order.actions.OrderActionsPopupFragment
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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
 * The navigator-app and order-address sheets as the order screens open them, under DriverApp
 * against the stand-in, with the navigators the driver's state offers (fetched when the driver's
 * update says the state is newer than the app's).
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class NavigatorSheetsTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    private var screen: ActivityController<out FragmentActivity>? = null

    @After
    fun closeScreen() {
        screen?.pause()?.stop()?.destroy()
        AppPreferences.defaultNavigator = null
    }

    private fun navigator(code: String, name: String) = buildJsonObject {
        put("Code", code)
        put("Name", name)
        put("PackageName", "org.example.$code")
        put("TemplateUri", "$code://route?lat=%1\$f&lon=%2\$f")
    }

    /**
     * A logged-in driver offered two navigators, with an order of two points in hand, at the client
     * (the sheets close when no order is in hand), and the app's state and updates in.
     */
    private fun driverWithOrderInHand() {
        val driver = session.login()
        driver.navigators = listOf(navigator("navione", "Navi One"), navigator("navitwo", "Navi Two"))
        val order = session.backend.addOrder(5, "Comfort", 300.0, 55.75, 37.61)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        order.route += session.backend.address("Pushkina 2", 55.76, 37.62)
        session.backend.assignOrder(5, driver, accepted = true)
        order.progress = "MISSION_PAUSE"
        session.startDriverService()
        val component = ComponentLookup.getComponent<DriverAppComponent>(app)
        session.settle { component.driverStateRepository().getNavigators().size == 2 && component.getOrderInfoStore().orderInfoFlow.value != null }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row that shows [name] in the sheet shown under [tag], once the sheet lists it. */
    private fun row(activity: FragmentActivity, tag: String, name: String): View {
        var found: View? = null
        session.settle {
            val list = activity.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            list?.measure(0, 0)
            list?.layout(0, 0, 1080, 1920)
            found = list?.let { l -> (0 until l.childCount).map(l::getChildAt).firstOrNull { name in texts(it) } }
            found != null
        }
        return found!!
    }

    @Test
    fun anAddressTappedInTheOrdersDetailsOffersTheStatesNavigatorsAndTheOneTappedLeadsThere() {
        driverWithOrderInHand()
        val controller = Robolectric.buildActivity(OrderDetailActivity::class.java, OrderDetailActivity.createIntent(app, "LIST", 5)).also { screen = it }
        val activity = controller.setup().get()
        var address: View? = null
        session.settle {
            fun find(view: View): View? = if (view is TextView && view.hasOnClickListeners() && "Pushkina 2" in view.text) view
                else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            address = find(activity.window.decorView)
            address != null
        }
        address!!.performClick()

        row(activity, "pick_navigator", "Navi One")
        row(activity, "pick_navigator", "Navi Two").performClick()
        var started: Intent? = null
        session.settle { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals("org.example.navitwo", started!!.`package`)
        // The address's point, as the sheet's arguments carry it (Float).
        assertEquals("navitwo://route?lat=55.759998&lon=37.619999", started!!.dataString)
        // Saved as the default, which the next route goes to without asking.
        assertEquals("org.example.navitwo", AppPreferences.defaultNavigator)
    }

    @Test
    fun theRouteActionOfTheOrderInHandOffersItsAddressesAndHandsTheOneTappedToTheNavigatorSheet() {
        driverWithOrderInHand()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).also { screen = it }
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // As the order's controls open the order's actions.
        OrderActionsPopupFragment.show(activity.supportFragmentManager)
        row(activity, "order_actions", app.getString(R.string.oap_action_route)).performClick()

        row(activity, "pick_order_address", "Lenina 1")
        row(activity, "pick_order_address", "Pushkina 2").performClick()
        // With two navigators and none the default, the chosen address goes on to the navigator sheet.
        var sheet: PickNavigatorFragment? = null
        session.settle { (activity.supportFragmentManager.findFragmentByTag("pick_navigator") as? PickNavigatorFragment)?.also { sheet = it } != null }
        val point = PickNavigatorFragmentArgs.fromBundle(sheet!!.requireArguments())
        assertEquals(55.76f, point.latitude)
        assertEquals(37.62f, point.longitude)
        row(activity, "pick_navigator", "Navi One")
    }
}
