package com.priravik.driver.ui.activities

import android.Manifest
import android.content.Intent
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.feature.main.NavigatorFragment
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The main screen as the permissions wizard opens it, under DriverApp against the backend
 * stand-in: with no order in hand it opens on the map tab, whose map (the MapLibre stand-in)
 * hands out its map and style.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class MainActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun withNoOrderTheMainScreenOpensOnTheMapTab() {
        session.login()
        session.backend.addOrder(5, "city", 300.0, 55.75, 37.61)
        val app = RuntimeEnvironment.getApplication()
        // The permissions wizard has the driver grant the location; without it the screen waits
        // for the answer to its own request before it shows a tab.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent()))
            .setup().get()
        session.settle { activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.view != null }
        val tab = activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)
        assert(tab is NavigatorFragment)
        val map = tab!!.requireView().findViewById<MapView>(com.priravik.driver.R.id.mapView)
        assertNotNull(map)
        var ready = false
        map.getMapAsync { ready = true }
        session.settle { ready }
    }
}
