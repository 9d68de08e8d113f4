/*
 * Wires LocationResolver to GmsProviderManager over Robolectric's shadow LocationManager, with GPS
 * enabled, both location permissions granted and a last known fix. It then follows one listener
 * through registration, a simulated fix and removal. Fixes reach the listener through another
 * thread, so each step polls with settle until its effect shows or 10 s pass.
 */
package app.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import app.location2.GmsProviderManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The app's location: while a listener is registered, the device's fixes reach it on the main
 * thread (the last known one first); once the last listener leaves, the device is no longer asked.
 */
@RunWith(RobolectricTestRunner::class)
class LocationResolverTest {

    /**
     * Fixes differ only in latitude, which is what the listener records; time is set to the
     * current wall clock.
     */
    private fun fix(latitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        longitude = 44.5
        accuracy = 4f
        time = System.currentTimeMillis()
    }

    /**
     * Each round advances the main looper 200 ms of app time and sleeps 20 ms of real time; a
     * timeout is not reported here but by the assertion that follows.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // The location thread ticks each second of the app's clock.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun aListenerGetsTheDevicesFixesUntilItLeaves() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the resolver is built, so its first request to the device is not refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val device = shadowOf(app.getSystemService(LocationManager::class.java))
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.1))
        val resolver = LocationResolver(GmsProviderManager(app, emptySet()))
        val latitudes = mutableListOf<Double>()
        val listener = object : AppLifecycleListener {
            override fun onLocationChanged(location: Location) {
                // Runs inside the callback, so a fix delivered off the main thread throws there.
                assertTrue(android.os.Looper.myLooper() == android.os.Looper.getMainLooper())
                latitudes += location.latitude
            }
        }

        resolver.addListener(listener)
        settle { latitudes.isNotEmpty() }
        // The last known fix set on the device arrives first.
        assertEquals(40.1, latitudes.first(), 0.0)

        // simulateLocation only reaches registered listeners, so the test waits for the GPS
        // registration before sending 40.2.
        settle { device.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
        device.simulateLocation(fix(40.2))
        settle { 40.2 in latitudes }
        assertTrue(40.2 in latitudes)

        resolver.removeListener(listener)
        // With its only listener gone, the resolver should unregister from GPS, leaving the device
        // with no update listeners.
        settle { device.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty() }
        assertTrue(device.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())
    }
}
