/*
 * Models one location reading for kotlinx.serialization; every property has a default, so missing
 * keys decode to null, an empty provider or bearing -1.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three properties use the wire keys lts, dd and rt, not their Kotlin names.
 */
@Serializable
data class GeoLocationPoint(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val horizontalRadius: Float? = null,
    val verticalRadius: Double? = null,
    val provider: String = "",
    val bearing: Float = -1f,
    val speed: Float? = null,
    @SerialName("lts")
    val coordinateTimestamp: Long? = null,
    @SerialName("dd")
    val distanceToEnd: Int? = null,
    val coordinateType: String? = null,
    @SerialName("rt")
    val requestTimestamp: Double? = null,
)
