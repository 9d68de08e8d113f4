/*
 * Walks a full route edit through the real screens. A logged-in driver holds accepted order 7 with
 * one start point, and the edit-route screen is started through EditRouteNavigator from a bare
 * host activity. Adding an address starts PickAddressActivity for a result, where the test types a
 * query and picks a row. The picker's result is handed back to the edit screen with receiveResult,
 * then the route is saved and read back from the backend. Lists are measured and laid out before
 * their rows are read, and settle polls each step.
 */
package com.quararo.edit_route

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppState
import app.navigation3.EditRouteNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R

import com.quararo.address_search.PickAddressActivity
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The route of the order in hand, opened by its navigator under DriverApp against the backend
 * stand-in: a destination is found by its text on the address screen and added, and the route of
 * two points is saved at the stand-in.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class EditRouteActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Lays the list out in a 1080x1920 frame before reading its children, since a RecyclerView
     * adds its row views only during layout.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Texts of every TextView below this view, depth first, whether shown or not.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Lists this view and all its descendants, depth first, starting with the view itself.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun aDestinationFoundByTextIsAddedAndTheRouteIsSaved() {
        val driver = session.login()
        val backend = session.backend
        backend.addOrder(7, "city", 300.0)
        backend.order(7)!!.route += backend.address("Lenina 1", 55.750, 37.610, placeId = 7, pointType = "startPoint")
        backend.assignOrder(7, driver, accepted = true)
        // Three searchable addresses at longitude 37.63, each at its own latitude. The query below
        // has to match both Mira entries and not Lenina 1.
        backend.addresses += listOf("Lenina 1" to 55.750, "Mira 2" to 55.780, "Mira 9" to 55.790).map { (name, latitude) -> backend.address(name, latitude, 37.63, placeId = 7) }
        session.startDriverService()
        session.settle { AppState.currentOrderId == "7" }

        // A plain Activity is only the context the navigator starts from. Its next started intent
        // is the one for EditRouteActivity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditRouteNavigator().startEditRoute(host, false, false)
        val controller = Robolectric.buildActivity(EditRouteActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val screen = controller.get()
        val route = screen.findViewById<RecyclerView>(R.id.routeRecyclerView)
        val save = screen.findViewById<View>(R.id.saveButton)
        session.settle { route.rows().size == 1 }
        assertEquals("Lenina 1", route.rows()[0].texts().first().trim())
        // Save stays disabled while the route is still the one loaded.
        assertEquals(false, save.isEnabled)

        screen.findViewById<View>(R.id.addAddressButton).performClick()
        // The add button starts the picker for a result. The record keeps the intent, which later
        // matches the result.
        val search = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PickAddressActivity::class.java.name, search.intent.component?.className)
        val pickController = Robolectric.buildActivity(PickAddressActivity::class.java, search.intent).setup()
        val pick = pickController.get()
        // The search view holds exactly one EditText; single() fails otherwise.
        val input = pick.findViewById<View>(R.id.vAddressSearch).all().filterIsInstance<EditText>().single()
        // The driver types once the screen shows the address at the map's centre.
        session.settle { pick.findViewById<TextView>(R.id.titleText).text.isNotEmpty() }
        input.requestFocus()
        // The lowercase "mira" has to match "Mira 2" and "Mira 9".
        input.setText("mira")
        val list = pick.findViewById<View>(R.id.vAddressesList).all().filterIsInstance<RecyclerView>().single()
        // The addresses that match the text, not those near the map's centre.
        session.settle { list.rows().flatMap { it.texts() }.let { "Mira 2" in it && "Mira 9" in it && "Lenina 1" !in it } }
        list.rows().first { "Mira 2" in it.texts() }.performClick()
        // Picking a row closes the picker at once.
        assertEquals(true, pick.isFinishing)
        // The two activities are built separately, so the picker's result code and intent are
        // passed to the edit screen by hand, matched by the original intent.
        shadowOf(screen).receiveResult(search.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        pickController.pause().stop().destroy()

        // Two rows and an enabled save button show that the picked address was appended.
        session.settle { route.rows().size == 2 && save.isEnabled }
        save.performClick()
        session.settle { screen.isFinishing }
        // The backend route holds both points in order, read from each waypoint's MainAddress.
        assertEquals(listOf("Lenina 1", "Mira 2"), backend.order(7)!!.route.map { (it["MainAddress"] as JsonPrimitive).content })
        controller.pause().stop().destroy()
    }
}
