/*
 * Checks the sound throttling in SoundsController against the PushStack's real sound manager on
 * Robolectric's clock. It also checks that vibration started after applyVibrationState(false)
 * still runs for 500 ms. After each test the global AppState fields the tests set are restored,
 * the scope is cancelled and the stack's database is closed.
 */
package app.sound2

import android.os.Vibrator
import app.AppState
import app.push2.PushStack
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/**
 * The driver service's order alerts over the app's sound manager: the overdue-arrival sound at most
 * once every 12 seconds, the waiting-time-over sound once for the order.
 */
@RunWith(RobolectricTestRunner::class)
class SoundsControllerTest {

    /**
     * SupervisorJob keeps one failed child from cancelling the others; the scope is cancelled
     * after each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val stack = PushStack(RuntimeEnvironment.getApplication(), scope)
    private val alerts = SoundsController { stack.sounds }

    @After
    fun stop() {
        scope.cancel()
        stack.database.close()
        // AppState is global, so these fields are restored to keep one test's state out of the
        // next.
        AppState.isTracking = false
        AppState.lastInplaceTime = Long.MIN_VALUE
    }

    @Test
    fun theOverdueArrivalSoundIsHeldBackForTwelveSecondsAfterItPlays() {
        AppState.lastInplaceTime = Long.MIN_VALUE
        assertTrue(alerts.playThrottledSound())
        // At 11 seconds after the first play, the sound is held back; one more second reaches 12
        // seconds, and it plays again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        assertFalse(alerts.playThrottledSound())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(alerts.playThrottledSound())
    }

    @Test
    fun theWaitingOverSoundPlaysOnlyOnceForTheOrder() {
        AppState.isTracking = false
        assertTrue(alerts.playOnceSound())
        assertFalse(alerts.playOnceSound())
    }

    @Test
    fun alertsStillRunAfterTheDriverStopsWithoutClosingTheApp() {
        val vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator::class.java))
        stack.sounds.applyVibrationState(false)
        stack.sounds.startVibrate()
        val end = System.currentTimeMillis() + 5_000
        // Waits up to five seconds for the vibrator shadow to record a duration.
        while (vibrator.milliseconds == 0L && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(500L, vibrator.milliseconds)
    }
}
