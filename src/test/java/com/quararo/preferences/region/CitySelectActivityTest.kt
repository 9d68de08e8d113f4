/*
 * Opens the city select activity for a logged-in driver whose backend knows three cities. It then
 * drives the search field through the full list, a query with no match and a query with two
 * matches. At each step it checks whether the list or the empty-result text is visible, then
 * clicks the first row shown. The outcome is read from three places: the activity result, the
 * driver's base id on the backend, and the activity's own preferences.
 */
package com.quararo.preferences.region

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.remote.dto.CityResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The city select screen opened as the general settings open it, under DriverApp against the
 * stand-in: the cities are loaded, a search narrows them (one that finds none says so), and the city picked moves the driver
 * there at the stand-in (a login with a change-of-city reason) and closes the screen.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class CitySelectActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun aSearchedCityIsPickedAndTheDriverMovesThere() {
        val driver = session.login()
        session.backend.cities.putAll(mapOf(7 to "Kazan", 8 to "Moscow", 9 to "Samosir"))
        val app = RuntimeEnvironment.getApplication()
        // The built controller is added to session.screens before the test uses the activity.
        val activity = Robolectric.buildActivity(CitySelectActivity::class.java, Intent().setClass(app, CitySelectActivity::class.java)).setup().also { session.screens += it }.get()

        val list = activity.findViewById<ListView>(R.id.cityList)
        fun shown() = (0 until list.adapter.count).map { (list.adapter.getItem(it) as CityResponse).Name }
        val noCity = activity.findViewById<TextView>(R.id.noSearchResult)
        // settle waits until the condition holds; three rows means the cities have loaded.
        session.settle { shown().size == 3 }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(list.visibility, noCity.visibility))
        // No city contains berlin, so the list is hidden and the empty-result text with
        // city_search_empty takes its place.
        activity.findViewById<EditText>(R.id.searchInput).setText("berlin")
        session.settle { shown().isEmpty() }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(list.visibility, noCity.visibility))
        assertEquals(app.getString(R.string.city_search_empty), noCity.text.toString())
        activity.findViewById<EditText>(R.id.searchInput).setText("mos")
        session.settle { shown() == listOf("Moscow", "Samosir") }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(list.visibility, noCity.visibility))

        // After the mos search, row 0 is Moscow, whose id 8 is passed as the clicked id.
        list.performItemClick(null, 0, list.adapter.getItemId(0))
        session.settle { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(8, driver.baseId)
        // The picked name is stored under cityname in the activity's own preferences.
        assertEquals("Moscow", activity.getPreferences().getString("cityname", null))
    }
}
