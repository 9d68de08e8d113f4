/*
 * Holds one location sample as eight optional text fields that kotlinx.serialization maps to and
 * from capitalized JSON keys, with value-based equality, hashing and a readable string form. Every
 * field is private, so outside code can only compare or print instances, not read single fields.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each value defaults to null, so a JSON object missing any key still decodes; values stay strings
 * with no numeric parsing.
 */
@Serializable
class StateLocationPoint(
    @SerialName("Latitude") private val latitude: String? = null,
    @SerialName("Longitude") private val longitude: String? = null,
    @SerialName("Radius") private val horizontalRadius: String? = null,
    @SerialName("Speed") private val speed: String? = null,
    @SerialName("Provider") private val provider: String? = null,
    @SerialName("Bearing") private val bearing: String? = null,
    @SerialName("VerticalRadius") private val verticalRadius: String? = null,
    @SerialName("CoordinateTimestamp") private val coordinateTimestamp: String? = null,
) {
    /**
     * Two points are equal only when all eight strings match, with two nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateLocationPoint) return false

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (horizontalRadius != other.horizontalRadius) return false
        if (speed != other.speed) return false
        if (provider != other.provider) return false
        if (bearing != other.bearing) return false
        if (verticalRadius != other.verticalRadius) return false
        if (coordinateTimestamp != other.coordinateTimestamp) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0 through Kotlin's nullable hashCode, so a point with every field
        // null hashes to 0.
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + horizontalRadius.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + provider.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + verticalRadius.hashCode()
        result = 31 * result + coordinateTimestamp.hashCode()
        return result
    }

    override fun toString(): String {
        // Null fields print as the text null.
        return "StateLocationPoint(latitude=$latitude, longitude=$longitude, horizontalRadius=$horizontalRadius, speed=$speed, provider=$provider, bearing=$bearing, verticalRadius=$verticalRadius, coordinateTimestamp=$coordinateTimestamp)"
    }
}
