package com.quararo.address_search

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.navigation3.PickAddressNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.remote.dto.WaypointResponse
import com.priravik.screen.address_search_impl.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The address screen opened by its navigator at a route's point, under DriverApp against the
 * backend stand-in: the map opens there, the address nearest to its centre is asked for and
 * shown, and the driver takes it; with no point and no position, the search bar shows.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class PickAddressActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun theAddressNearestToThePointIsShownAndTaken() {
        session.login()
        val backend = session.backend
        backend.addresses += listOf(backend.address("Lenina 1", 55.750, 37.610, placeId = 7), backend.address("Mira 2", 55.780, 37.630, placeId = 7))
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        val intent = PickAddressNavigator().getStartIntent(host.get(), WaypointResponse(latitude = 55.781, longitude = 37.629), 1, false, true)
        val controller = Robolectric.buildActivity(PickAddressActivity::class.java, intent).setup()
        val screen = controller.get()

        // Once the camera is at the point and idle, the stand-in names its nearest address.
        val title = screen.findViewById<TextView>(R.id.titleText)
        session.settle { title.text.toString() == "Mira 2" && screen.findViewById<View>(R.id.bottomPanel).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.actionButton).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        @Suppress("DEPRECATION")
        assertEquals("Mira 2", result.getParcelableExtra<WaypointResponse>("extra_waypoint")?.mainAddress)
        assertEquals(1, result.getIntExtra("extra_position", -1))
        controller.pause().stop().destroy()
        host.pause().stop().destroy()
    }

    @Test
    fun withNoPositionTheSearchBarShowsOnceTheMapIsReady() {
        session.login()
        val host = Robolectric.buildActivity(Activity::class.java).setup().also { session.screens += it }
        val intent = PickAddressNavigator().getStartIntent(host.get(), null, 1, false, true)
        val screen = Robolectric.buildActivity(PickAddressActivity::class.java, intent).setup().also { session.screens += it }.get()
        session.settle { screen.findViewById<View>(R.id.vAddressSearch)!!.isShown }
    }
}
