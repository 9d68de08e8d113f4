/*
 * Runs FiltersListActivity and EditFiltersListActivity as Robolectric activities. The edit
 * screen's result is passed back to the list with receiveResult, the way a return from that screen
 * would. The reorder calls the ItemTouchHelper callback's onMove directly instead of sending touch
 * events. Server state is read from session.backend.autoAssign for the logged-in driver.
 */
package com.quararo.auto_assign_filters.list

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.auto_assign_filters.edit_list.EditFiltersListActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The auto-assign filter list under DriverApp against the backend stand-in: the driver's filters
 * are listed, reordered on the edit-list screen (the order comes back on the list) and a tapped one
 * becomes the active filter at the server.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class FiltersListActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Reads only the rows currently laid out as children, which covers both filters here.
     */
    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tvFilterName).text.toString() }

    @Test
    fun theFiltersAreListedReorderedAndOneMadeActive() {
        val driver = session.login()
        val filters = session.backend.autoAssign
        // Added as Airport, then City, which is the order first listed.
        filters.addFilter(driver, "Airport")
        filters.addFilter(driver, "City")

        val controller = Robolectric.buildActivity(FiltersListActivity::class.java).setup()
        val list = controller.get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        session.settle { rows.childCount == 2 }
        assertEquals(listOf("Airport", "City"), rows.names())

        // Opens the edit screen through the toolbar menu item. The intent it starts is then used
        // to build that screen.
        list.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.editFilters, 0)
        val editIntent = shadowOf(list).nextStartedActivityForResult
        assertEquals(EditFiltersListActivity::class.java.name, editIntent.intent.component?.className)
        val edit = Robolectric.buildActivity(EditFiltersListActivity::class.java, editIntent.intent).setup().get()
        val editRows = edit.findViewById<RecyclerView>(R.id.rvFilters)
        session.settle { editRows.childCount == 2 }
        // single() requires exactly one ItemTouchHelper among the item decorations.
        val drag = (0 until editRows.itemDecorationCount).map { editRows.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // ItemTouchHelper keeps its callback in the private field mCallback, which is read by
        // reflection to reach onMove.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(drag) as ItemTouchHelper.Callback
        // Moves the row at position 1 onto position 0, so City goes first once saved.
        callback.onMove(editRows, editRows.findViewHolderForAdapterPosition(1)!!, editRows.findViewHolderForAdapterPosition(0)!!)
        edit.findViewById<View>(R.id.bSave).performClick()
        session.settle { edit.isFinishing }
        shadowOf(list).receiveResult(editIntent.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        session.settle { rows.names() == listOf("City", "Airport") }

        // After the reorder, position 1 holds Airport.
        rows.getChildAt(1).performClick()
        session.settle { list.isFinishing }
        assertEquals("Airport", filters.filters(driver).single { it.active }.name)
        // Once the active filter is set, the list finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
    }
}
