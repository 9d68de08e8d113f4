/*
 * Logs in under a "Warning" GPS policy and opens the city selection screen directly. It then feeds
 * the GPS provider a fix an hour old, and checks that the screen's gpsError view appears and that
 * pausing the screen clears the listener on the location source held by ShowTypeController.
 */
package com.priravik.driver.ui.activities

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.view.View
import app.di11.ComponentLookup
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.preferences.region.CitySelectActivity
import component.ShowTypeController
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A screen with the errors widget: its GPS badge follows the fixes while it is shown, and its pause stops listening. */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ErrorsWidgetScreenTest {

    /**
     * The rule supplies the backend, login, settle and the screens list.
     */
    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun theShownScreenShowsAnOldFixAndStopsListeningOnPause() {
        // Set before login.
        session.backend.gpsPolicy = "Warning"
        session.login()
        val app = RuntimeEnvironment.getApplication()
        val device = shadowOf(app.getSystemService(LocationManager::class.java))
        // The provider is enabled before the screen opens. The next settle waits until something
        // has registered for GPS updates, so the fix below has a receiver.
        device.setProviderEnabled(GPS_PROVIDER, true)
        val screen = Robolectric.buildActivity(CitySelectActivity::class.java, Intent(app, CitySelectActivity::class.java)).setup()
        session.screens += screen
        session.settle { device.getLocationUpdateListeners(GPS_PROVIDER).isNotEmpty() }
        // The fix's time is 3,600,000 ms, one hour, before now; this old fix is what the gpsError
        // badge must react to.
        device.simulateLocation(Location(GPS_PROVIDER).apply { latitude = 55.7; longitude = 37.6; time = System.currentTimeMillis() - 3_600_000 })
        session.settle { screen.get().findViewById<View>(R.id.gpsError).isShown }
        // Only pause is called; the controller stays in session.screens.
        screen.pause()
        // After pause, the location source holds no listener.
        assertNull(ComponentLookup.getComponent<ShowTypeController>(app).locationSource().listener)
    }
}
