/*
 * Holds location coordinates as strings, plus an optional time, under capitalized JSON keys.
 */
package com.priravik.remote.dto.order.next

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AcceptNextOrderBody(
    @SerialName("Latitude")
    val latitude: String,
    @SerialName("Longitude")
    val longitude: String,
    @SerialName("Time")
    val time: String? = null
)
