package servertime

import android.os.SystemClock
import app.model.Time

/**
 * Turns a moment on the elapsed-realtime clock into server time: the login's server time plus
 * what has elapsed since. Before any login the device's wall clock stands in for the server's.
 */
class OrderStatusHolder(private val loginServerTime: OrderStatusInfo) {
    fun convert(elapsedRealtime: Time): Time {
        val elapsedMs = elapsedRealtime.toMillis()
        val anchor = loginServerTime.get()
        val serverMs = if (anchor != null) {
            anchor.first.toMillis() + (elapsedMs - anchor.second.toMillis())
        } else {
            System.currentTimeMillis() - (SystemClock.elapsedRealtime() - elapsedMs)
        }
        return Time(serverMs)
    }
}
