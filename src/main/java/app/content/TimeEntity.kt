/*
 * Holds a duration and converts it to whole seconds, truncating smaller units.
 */
package app.content

import java.util.concurrent.TimeUnit

data class TimeEntity(
    private val time: Int,
    private val timeUnit: TimeUnit
) {
    fun getTimeInSeconds() = timeUnit.toSeconds(time.toLong()).toInt()
}
