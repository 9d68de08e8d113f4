package statuspanel

/**
 * The status panel's system parameters: whether the new panel is on, and the press times (ms)
 * after which the accept-order action and the other panel actions run by themselves.
 */
data class StatusPanelFlag(
    val enabled: Boolean,
    val acceptOrderPressTime: Long,
    val pressTime: Long,
) {
    @get:JvmName("enabledFlag")
    val isEnabled: Boolean
        get() = enabled

    val timeoutMs: Long
        get() = pressTime

    val delayMs: Long
        get() = pressTime

    fun isEnabled(): Boolean = enabled

    fun isTimerEnabled(): Boolean = enabled

    fun timeout(): Long = acceptOrderPressTime

    fun timerDelay(): Long = pressTime

    fun timerDuration(): Long = pressTime
}
