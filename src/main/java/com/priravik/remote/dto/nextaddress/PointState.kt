/*
 * Describes one route point: its visit state and its optional coordinates, deserialized with
 * kotlinx.serialization. The state field is mutable, so callers can update it in place, and the
 * is* helpers each compare it against one PointType value.
 */
package com.priravik.remote.dto.nextaddress

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PointState(
    val pointIndex: Int = 1,
    @SerialName("newState") var pointType: PointType = PointType.NOT_VISITED,
    @SerialName("pointLatitude") val latitude: Double? = null,
    @SerialName("pointLongitude") val longitude: Double? = null,
) {
    /**
     * False if either coordinate is missing, for example latitude present but longitude null.
     */
    val hasLocation: Boolean
        get() = latitude != null && longitude != null

    val transitions = 6

    var pointInnerRadius = 0
    var pointOuterRadius = 0

    val expirationDuration: Long = -1

    fun isNotVisited(): Boolean {
        return pointType == PointType.NOT_VISITED
    }

    fun isLeft(): Boolean {
        return pointType == PointType.LEFT
    }

    fun isVisited(): Boolean {
        return pointType == PointType.VISITED
    }
}
