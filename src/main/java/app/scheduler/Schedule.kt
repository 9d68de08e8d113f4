package app.scheduler

/**
 * Scheduling modes for command execution.
 */
sealed class Schedule {
    /** Execute command once */
    object Once : Schedule()

    /** Execute command repeatedly */
    data class TimeRepeat(
        val periodTime: TimeInfo,
        val startDelay: TimeInfo?,
    ) : Schedule()
}
