package app.socket

import app.memory.SystemParameterSource

/** Whether the driver's WebSocket may be used: the base's "web_socket_enabled" system parameter. */
class SocketEnabledChecker(
    private val getSystemParameter: SystemParameterSource
) {
    // Only "1" turns it on; a missing parameter keeps the app on UpdateEx polling alone.
    fun check(): Boolean = getSystemParameter.get("web_socket_enabled")?.value == "1"
}
