/*
 * Drives AutoAssignFiltersActivity and AdvertisingActivity inside DriverApp, with filters seeded
 * per driver in the backend's autoAssign. The sheet test finds SelectActiveFilterFragment among
 * the nav host's child fragments and waits until both rows are laid out. It then taps the second
 * row and checks the active flags held by the backend and the activity result. The advertising
 * tests press accept, then check either the driver's "AF" flag or that the filters screen was
 * started for a result, depending on how many filters exist.
 */
package com.quararo.auto_assign_filters

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.auto_assign_filters.advertising.AdvertisingActivity
import com.quararo.auto_assign_filters.select.SelectActiveFilterFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The auto-assign entry under DriverApp against the backend stand-in: its sheet lists the driver's
 * filters and a tapped one becomes the active filter at the server (the screen closes with OK);
 * the advertising screen's accept turns auto-assignment on without a filter when the driver has
 * one filter, and opens the entry (closing once it returns) when the driver has several.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class AutoAssignFiltersActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun theSheetMakesATappedFilterActive() {
        val driver = session.login()
        session.backend.autoAssign.addFilter(driver, "Airport")
        session.backend.autoAssign.addFilter(driver, "City")

        val screen = Robolectric.buildActivity(AutoAssignFiltersActivity::class.java).setup().get()
        // Looked up again on each call because the fragment appears only after navigation. The
        // null-safe chain returns null until then.
        fun sheet() = screen.supportFragmentManager.findFragmentById(R.id.autoAssignFiltersNavHost)
            ?.childFragmentManager?.fragments?.filterIsInstance<SelectActiveFilterFragment>()?.firstOrNull()
        // Two child rows means both filters are bound and laid out.
        session.settle { sheet()?.view?.findViewById<RecyclerView>(R.id.rvFilters)?.childCount == 2 }
        val rows = sheet()!!.requireView().findViewById<RecyclerView>(R.id.rvFilters)
        // Rows follow the order in which the filters were added, so row 1 is "City".
        assertEquals("City", rows.getChildAt(1).findViewById<TextView>(R.id.tvFilterName).text.toString())

        rows.getChildAt(1).performClick()
        session.settle { screen.isFinishing }
        // Active flags, listed in the order the filters were added, show that only "City" is
        // active.
        assertEquals(listOf(false, true), session.backend.autoAssign.filters(driver).map { it.active })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun theAdvertisingAcceptWithOneFilterTurnsAutoAssignmentOn() {
        val driver = session.login()
        session.backend.autoAssign.addFilter(driver, "Airport")

        val screen = Robolectric.buildActivity(AdvertisingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.btnAccept).performClick()
        session.settle { screen.isFinishing }
        // With a single filter, accept sets the flag to "1" without opening the filters screen.
        assertEquals("1", driver.flags["AF"])
    }

    @Test
    fun theAdvertisingAcceptWithSeveralFiltersOpensTheEntry() {
        val driver = session.login()
        session.backend.autoAssign.addFilter(driver, "Airport")
        session.backend.autoAssign.addFilter(driver, "City")

        val screen = Robolectric.buildActivity(AdvertisingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.btnAccept).performClick()
        session.settle { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val entry = shadowOf(screen).nextStartedActivityForResult
        assertEquals(AutoAssignFiltersActivity::class.java.name, entry.intent.component?.className)
        // Delivering RESULT_OK finishes the screen at once, without polling. The flag stays unset
        // on this path.
        shadowOf(screen).receiveResult(entry.intent, Activity.RESULT_OK, null)
        assertEquals(true, screen.isFinishing)
        assertEquals(null, driver.flags["AF"])
    }
}
