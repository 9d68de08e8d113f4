/*
 * Feeds RouteOffsetStore a three-point route and one driver position, through a filter that
 * accepts every location. It then asks whether the driver is off the route and how far remains.
 * The store and AppState are global, so setUp writes the app state the store reads and resets the
 * store before each test.
 */
package nav.route.offset

import android.location.Location
import app.AppState
import app.config.AppConfig
import app.config.DriverAppConfig
import app.location4.LocationFilter
import app.model.Position
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Whether the driver keeps to the order's route, and how much of it is left. */
@RunWith(RobolectricTestRunner::class)
class RouteOffsetStoreTest {

    private val accurate = object : LocationFilter {
        override fun isAccurate(loc: Location?) = true
        override fun isRecent(loc: Location?, maxAgeMs: Long) = true
        override fun isInsideZone(pos: Position?) = true
    }

    private fun at(latitude: Double, longitude: Double) = Location("gps").apply {
        this.latitude = latitude
        this.longitude = longitude
    }

    // About 1.1 km northwards, in two equal segments.
    private val route = listOf(at(55.0, 37.0), at(55.005, 37.0), at(55.01, 37.0))

    @Before
    fun setUp() {
        AppConfig.install(DriverAppConfig(RuntimeEnvironment.getApplication()))
        AppState.statusCode = 50
        AppState.inplaceRadiusState = -1
        RouteOffsetStore.reset()
    }

    /**
     * Resetting again afterwards keeps this class's positions out of any later test.
     */
    @After
    fun tearDown() = RouteOffsetStore.reset()

    @Test
    fun onTheRouteTheRemainingDistanceRunsToItsEnd() {
        // The driver is halfway along the second segment and about 6 m east of it. The 0.0025
        // degrees of latitude left to the end make about 278 m.
        RouteOffsetStore.update(route, at(55.0075, 37.0001), 1, accurate)

        assertFalse(RouteOffsetStore.isOffRoute())
        val remaining = RouteOffsetStore.getRemaining()
        assertTrue("remaining $remaining", remaining in 250..300)
    }

    @Test
    fun farFromTheRouteTheDriverIsOffIt() {
        // At latitude 55, 0.02 degrees of longitude is about 1.3 km east of the route.
        RouteOffsetStore.update(route, at(55.0025, 37.02), 1, accurate)

        assertTrue(RouteOffsetStore.isOffRoute())
    }
}
