package servertime

import android.os.SystemClock
import app.model.Time

/**
 * Keeps the server time that a login reports, anchored at the device's elapsed realtime of the
 * moment it is saved, so that OrderStatusHolder can tell server time later.
 */
class LoginServerTimeWriter(private val loginServerTime: OrderStatusInfo) {
    fun saveLoginServerTime(serverTime: Time) {
        loginServerTime.save(serverTime, Time(SystemClock.elapsedRealtime()))
    }
}
