package servertime

import app.model.Time

/**
 * The server's clock as the last login reported it, with the device's elapsed realtime at that
 * moment; OrderStatusHolder reads server time from it.
 */
class OrderStatusInfo {
    @Volatile
    private var anchor: Pair<Time, Time>? = null

    fun save(serverTime: Time, elapsedRealtime: Time) {
        anchor = serverTime to elapsedRealtime
    }

    /** Server time and elapsed realtime of the last login, or null before any login. */
    fun get(): Pair<Time, Time>? = anchor
}
