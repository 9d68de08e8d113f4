package com.quararo.auto_assign_filters.edit

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources3.StringIds
import backend.LoggedInDriver
import com.google.android.material.textfield.TextInputLayout
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.widget.edittext.FormatEditText
import com.quararo.auto_assign_filters.list.FiltersListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A new auto-assign filter under DriverApp against the backend stand-in, from the filter list's
 * button: a number out of its option's range and an empty name are refused; with a name and two
 * options in range it is saved at the server and listed.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class EditFilterActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun aNewFilterWithANameAndTwoOptionsInRangeIsSaved() {
        val driver = session.login()
        val filters = session.backend.autoAssign
        filters.template += filters.option("MIN_PRICE", "Minimal price", "INTEGER", min = 100.0, max = 5000.0)
        filters.template += filters.option("MAX_DISTANCE", "Distance to the client", "DOUBLE", min = 0.5, max = 20.0)

        val list = Robolectric.buildActivity(FiltersListActivity::class.java).setup().get()
        list.findViewById<View>(R.id.fabNewFilter).performClick()
        val started = shadowOf(list).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(EditFilterActivity::class.java, started.intent).setup().get()
        val options = screen.findViewById<RecyclerView>(R.id.rvOptions)
        session.settle { options.childCount == 2 }

        fun setOption(row: Int, value: String): NumberOptionEditFragment {
            options.getChildAt(row).performClick()
            session.settle { screen.supportFragmentManager.findFragmentByTag("edit-number-option")?.view != null }
            val sheet = screen.supportFragmentManager.findFragmentByTag("edit-number-option") as NumberOptionEditFragment
            sheet.requireView().findViewById<FormatEditText>(R.id.etOptionValue).setText(value)
            sheet.requireView().findViewById<View>(R.id.btnSave).performClick()
            session.settle { true }
            return sheet
        }
        val refused = setOption(0, "99")
        assertEquals(screen.getString(StringIds.invalidValue), refused.requireView().findViewById<TextInputLayout>(R.id.tilOptionValue).error)
        refused.requireView().findViewById<FormatEditText>(R.id.etOptionValue).setText("300")
        refused.requireView().findViewById<View>(R.id.btnSave).performClick()
        session.settle { screen.supportFragmentManager.findFragmentByTag("edit-number-option") == null }
        setOption(1, "2.5")
        session.settle { screen.supportFragmentManager.findFragmentByTag("edit-number-option") == null }
        val values = (0 until 2).map { options.getChildAt(it).findViewById<TextView>(R.id.tvOptionDescription).text.toString() }
        assertEquals(listOf("300", "2.5"), values)

        val name = screen.findViewById<TextView>(R.id.ietFilterName)
        name.text = ""
        screen.findViewById<View>(R.id.btnSaveFilter).performClick()
        session.settle { screen.findViewById<TextInputLayout>(R.id.tilFilterName).error != null }
        assertTrue(filters.filters(driver).isEmpty())

        name.text = "Airport"
        screen.findViewById<View>(R.id.btnSaveFilter).performClick()
        session.settle { screen.isFinishing }
        val saved = filters.filters(driver).single()
        assertEquals("Airport" to mapOf("MIN_PRICE" to "300", "MAX_DISTANCE" to "2.5"), saved.name to saved.options)

        shadowOf(list).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        session.settle { rows.childCount == 1 }
        assertEquals("Airport", rows.getChildAt(0).findViewById<TextView>(R.id.tvFilterName).text.toString())
    }
}
