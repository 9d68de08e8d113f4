/*
 * Duration value with unit; conversions truncate, e.g. 1500 ms gives 1 second.
 */
package app.model

import java.util.concurrent.TimeUnit

data class Time(
    val value: Long,
    val unit: TimeUnit = TimeUnit.MILLISECONDS
) {
    fun toSeconds(): Long = unit.toSeconds(value)

    fun toMillis(): Long = unit.toMillis(value)
}
