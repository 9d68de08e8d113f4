package analytics

/**
 * Sends the USER_INFO event (driver, base, volume, language and the like). Callers name the same
 * send track(), refresh(),
 * trackVolumeLimitReached() or clear() (after a city change).
 */
interface MapProvider {
    fun sendUserInfo()

    fun track() = sendUserInfo()

    fun refresh() = sendUserInfo()

    fun trackVolumeLimitReached() = sendUserInfo()

    fun clear() = sendUserInfo()
}
