package app.scheduler

import java.util.concurrent.TimeUnit

/**
 * Holds time information for periodic scheduling.
 */
data class TimeInfo(private val value: Long, private val unit: TimeUnit) {
    /**
     * Converts to milliseconds.
     */
    fun getMillis() = unit.toMillis(value)
}
