/*
 * Checks that the login server-time writer and the server clock read the same OrderStatusInfo. The
 * writer stores the login's server time, and the clock then maps a device elapsed-realtime value
 * onto server time by adding the time elapsed since the save.
 */
package servertime

import android.os.Looper
import android.os.SystemClock
import app.model.Time
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After a login, server time is the login's server time plus what has elapsed on the device since. */
@RunWith(RobolectricTestRunner::class)
class LoginServerTimeWriterTest {
    @Test
    fun serverTimeRunsOnFromTheLoginsServerTime() {
        val loginServerTime = OrderStatusInfo()
        val serverClock = OrderStatusHolder(loginServerTime)

        LoginServerTimeWriter(loginServerTime).saveLoginServerTime(Time(1_000_000L))
        // Robolectric's clock stays paused between the save and this read, so this is the device
        // time the login was stamped at.
        val loggedInAt = SystemClock.elapsedRealtime()
        // Idling the paused main looper moves SystemClock forward by five seconds without
        // sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // Five seconds are 5_000 ms, and added to the login's 1_000_000 ms they give 1_005_000.
        assertEquals(1_005_000L, serverClock.convert(Time(SystemClock.elapsedRealtime())).toMillis())
        // The login instant itself maps back to exactly the login's server time, so the offset is
        // fixed at the save, not at the convert call.
        assertEquals(1_000_000L, serverClock.convert(Time(loggedInAt)).toMillis())
    }
}
