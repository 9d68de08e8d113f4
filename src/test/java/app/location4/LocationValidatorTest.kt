/*
 * Before each test, sets a server clock in the global AppState: a saved server time paired with
 * the current elapsed realtime, and a timeout of 120. LocationValidator then judges a GPS fix
 * stamped with the current elapsed realtime while Robolectric's clock is moved forward. The second
 * test covers a null fix and a zero server time, with and without a timeout.
 */
package app.location4

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import app.AppState
import app.config.DriverAppConfig
import app.location5.MockLocationFilter
import app.model.Time
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import servertime.OrderStatusHolder
import servertime.OrderStatusInfo

/** Which fixes the location core accepts: those fresh against server time. */
@RunWith(RobolectricTestRunner::class)
class LocationValidatorTest {

    private val validator = LocationValidator(
        MockLocationFilter(DriverAppConfig(RuntimeEnvironment.getApplication()))
    )

    @Before
    fun serverClock() {
        // Pairs a server time with the elapsed realtime now, so later elapsed time can be turned
        // into server time.
        val loginTime = OrderStatusInfo().apply {
            save(Time(1_700_000_000_000L), Time(SystemClock.elapsedRealtime()))
        }
        AppState.orderStatusHolder = OrderStatusHolder(loginTime)
        AppState.setTimeoutMs(120)
        // AppState is static, so each value is set again before every test rather than carried
        // over.
        AppState.setDelayMs(0)
        AppState.pollCount = 0
        AppState.errorCount = 0
    }

    private fun fix() = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 55.75
        longitude = 37.61
        accuracy = 10f
        // Stamped at the current elapsed realtime, so the fix's age starts at zero.
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    @Test
    fun aFreshFixPassesAndGoesStaleOnceTheTimeoutIsOver() {
        val location = fix()
        assertTrue(validator.isAccurate(location))

        // After 119 s the fix is still accepted; after a further 2 s, 121 s in all, it is refused,
        // so the cutoff lies between the two.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(119))
        assertTrue(validator.isAccurate(location))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        assertFalse(validator.isAccurate(location))
    }

    @Test
    fun aMissingFixOrAZeroServerTimeIsRefusedWhileATimeoutIsSet() {
        assertFalse(validator.isAccurate(null))
        // With a timeout set, a zero server time is refused; the next two lines show the same call
        // accepted once the timeout is zero.
        assertFalse(validator.isRecent(fix(), 0L))
        AppState.setTimeoutMs(0)
        assertTrue(validator.isRecent(fix(), 0L))
    }
}
