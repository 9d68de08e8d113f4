/*
 * Describes a status panel decoded by kotlinx.serialization from capitalized JSON keys; every
 * field is nullable and defaults to null, so a payload that omits any key still decodes.
 */
package com.priravik.remote.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProgressStatusPanel(
        @SerialName("StatusText")
        val statusText: String? = null,
        @SerialName("StatusIcon")
        val statusIcon: Long? = null,
        @SerialName("TimerStartTime")
        val timerStartTime: Long? = null,
        @SerialName("TimerEndTime")
        val timerEndTime: Long? = null,
        @SerialName("TimerExpiredText")
        val timerExpiredText: String? = null,
        @SerialName("StopwatchStartTime")
        val stopwatchStartTime: Long? = null
)
