/*
 * Runs the shift list screen end to end under Robolectric. The LoggedInDriver rule logs a driver
 * in, and the test puts two shifts in the rule's backend. ShiftListNavigator then starts the
 * screen, and the started intent is rebuilt as a real ShiftListActivity. Rows are read by laying
 * the RecyclerView out by hand. A row is tapped and its dialog confirmed, and once the row reads
 * Bought the test checks the balance and the buyer on the backend.
 */
package com.priravik.screen.buy_shift_impl

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.ShiftListNavigator
import backend.DriverServicesEndpoints.Shift
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The shift list opened by its navigator under DriverApp against the backend stand-in: the shifts
 * on sale are listed, a tapped one confirmed is bought with the driver's balance and listed as
 * bought.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ShiftListActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun aConfirmedShiftIsBoughtWithTheBalance() {
        val driver = session.login()
        // A balance of 50.0 is enough for the 20.0 shift but not for the 90.0 one.
        driver.balance = 50.0
        session.backend.services.shifts += Shift(3, "Night", "Night shift", 20.0, "Fleet")
        session.backend.services.shifts += Shift(4, "Night", "Long night", 90.0, "Fleet")
        val app = RuntimeEnvironment.getApplication()
        // The navigator only fires an intent from a throwaway activity. The next line takes that
        // intent from the application's shadow, so the activity under test starts exactly as the
        // navigator asked.
        ShiftListNavigator().openShiftList(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        val activity = Robolectric.buildActivity(ShiftListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.shiftList)
        fun titles(): List<String> {
            // The list is measured and laid out here so that it creates its child rows before they
            // are counted and read.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.titleView)?.text?.toString() }
        }
        session.settle { titles() == listOf("Night shift", "Long night") }

        // Tapping the second row opens the confirmation dialog that the next line waits for.
        list.getChildAt(1).performClick()
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonPositive).performClick()
        fun subtitle() = list.getChildAt(1)?.findViewById<TextView>(R.id.subtitleView)?.text?.toString()
        // subtitle() does no layout of its own, so calling titles() first refreshes the rows
        // before the subtitle is read.
        session.settle { titles().isNotEmpty() && subtitle() == "Bought" }

        // 30.0 is the 50.0 balance less the 20.0 price of the first shift added. The delta of 0.0
        // demands an exact match.
        assertEquals(30.0, driver.balance, 0.0)
        assertEquals(driver, session.backend.services.shifts[0].buyer)
    }
}
