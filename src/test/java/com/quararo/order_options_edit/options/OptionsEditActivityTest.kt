/*
 * Runs OptionsEditActivity end to end under DriverApp with the LoggedInDriver session and its
 * backend. Accepted order 7 gets three options as JSON objects of type VARIABLE, INTEGER and LIST.
 * The driver service then makes 7 the current order, and the screen is opened from a host activity
 * through OptionsEditNavigator. The test edits one option of each kind in the RecyclerView rows,
 * taps the action button and reads back the values the backend stored for order 7.
 */
package com.quararo.order_options_edit.options

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.AppState
import app.navigation3.OptionsEditNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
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
 * The options of the order in hand, opened by their navigator under DriverApp against the
 * stand-in: a text, a number and a list option are shown with their values, and the values edited
 * are saved at the stand-in.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OptionsEditActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun editedTextNumberAndListOptionsAreSaved() {
        // login returns the driver that assignOrder needs.
        val driver = session.login()
        session.backend.addOrder(7, "city", 300.0)
        session.backend.assignOrder(7, driver, accepted = true)
        // Each option carries Id, Name, Type and Value, and the LIST option also has a ValuesList
        // of its choices. Rows appear in this order, so children 0, 1 and 2 are the text, number
        // and list options.
        session.backend.orderFlow.options[7] = mutableListOf(
            buildJsonObject { put("Id", 1); put("Name", "Entrance"); put("Type", "VARIABLE"); put("Value", "") },
            buildJsonObject { put("Id", 2); put("Name", "Waiting, min"); put("Type", "INTEGER"); put("Value", "0") },
            buildJsonObject {
                put("Id", 3); put("Name", "Baggage"); put("Type", "LIST"); put("Value", "None")
                put("ValuesList", buildJsonArray { listOf("None", "Small", "Large").forEach { add(JsonPrimitive(it)) } })
            },
        )
        // The options belong to the order in hand, so the service must run until AppState reports
        // order 7 as current.
        session.startDriverService()
        session.settle { AppState.currentOrderId == "7" }

        // A plain host activity gives the navigator something to start from. Its started intent is
        // then built into the options activity, and both are added to session.screens.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
        OptionsEditNavigator().openOptionsEdit(host, 7, "default", false)
        val activity = Robolectric.buildActivity(OptionsEditActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { session.screens += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.rvOptions)
        // Waits until all three option rows are laid out before touching them.
        session.settle { list.childCount == 3 }
        list.getChildAt(0).findViewById<EditText>(R.id.e).setText("Gate 4")
        list.getChildAt(1).findViewById<EditText>(R.id.e).setText("5")
        list.getChildAt(2).findViewById<Spinner>(R.id.optionSpinner).setSelection(2)
        // The list choice is confirmed before saving, so Large is in place when the action button
        // is tapped.
        session.settle { list.getChildAt(2).findViewById<Spinner>(R.id.optionSpinner).selectedItem == "Large" }

        activity.findViewById<View>(R.id.bAction).performClick()
        session.settle { activity.isFinishing }
        // Each stored option's Value as its string content, in stored order.
        val saved = session.backend.orderFlow.options.getValue(7).map { (it["Value"] as JsonPrimitive).content }
        assertEquals(listOf("Gate 4", "5", "Large"), saved)
    }
}
