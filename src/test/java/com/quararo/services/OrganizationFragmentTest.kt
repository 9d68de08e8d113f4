/*
 * Opens the organization list through its navigator for a driver with two cars and one
 * organization, then taps the organization to open its page. On that page, a car's row is found by
 * its car-name text and read as the shown TextViews beneath it. Tapping the car brings up a
 * dialog, whose text is checked.
 */
package com.quararo.services

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.OrganizationListNavigator
import backend.BackendDispatcher.CarDetails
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
 * An organization's page, reached from the services screen its navigator opens, under DriverApp
 * against the backend stand-in: each car shows its number, colour and mark, and a free car's join
 * request names the car.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrganizationFragmentTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Lists a view and all its descendants in pre-order, with the root first.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    /**
     * Hidden views are left out, so parts of a row that are not shown do not appear in the texts.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    @Test
    fun aFreeCarsJoinRequestNamesTheCar() {
        val driver = session.login()
        driver.cars += mapOf("11" to "Kia Rio", "12" to "Skoda Octavia")
        // Each entry gives the car number, colour name, colour hex and mark.
        driver.carDetails += mapOf("11" to CarDetails("A123BC", "white", "#FFFFFF", "Kia"), "12" to CarDetails("K456MN", "black", "#000000", "Skoda"))
        // With car 11 current, car 12 is the one expected to show as free.
        driver.currentCar = "11"
        session.backend.support.account(driver).organizations += SupportEndpoints.Organization(12, "Night fleet")
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        OrganizationListNavigator().openOrganizationList(launcher)
        val activity = Robolectric.buildActivity(OrganizationListActivity::class.java, shadowOf(launcher).nextStartedActivity)
            .also { session.screens += it }.setup().get()
        // The list is expected to hold a single row, for Night fleet.
        session.settle { activity.findViewById<RecyclerView>(R.id.organizationList)?.childCount == 1 }
        activity.findViewById<RecyclerView>(R.id.organizationList)!!.getChildAt(0).performClick()
        // The row is taken as the grandparent of the carName text. Different nesting would return
        // the wrong view or fail the cast.
        fun car(name: String): View? = views(activity.window.decorView)
            .firstOrNull { it.id == R.id.carName && (it as TextView).text == name }?.parent?.parent as View?
        session.settle { car("Skoda Octavia")?.let(::texts)?.contains("Free ride") == true }
        // Below the name, the number, colour and mark are joined with commas into one line.
        assertEquals(listOf("Skoda Octavia", "K456MN, black, Skoda", "Free ride"), texts(car("Skoda Octavia")!!))

        car("Skoda Octavia")!!.performClick()
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The dialog's texts are used as the failure message, so a mismatch prints what was
        // actually shown.
        assertTrue(dialog.toString(), "Send a request to connect car K456MN to Night fleet?" in dialog)
    }
}
