package com.priravik.remote.dto

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Ответ на запрос списка адресов.
 */
@Serializable
class WaypointListResponse(
    @SerialName("Addresses") val points: List<WaypointResponse> = emptyList()
) : BaseResponse() {

    // Equality, hash and text are based on the address list only.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WaypointListResponse) {
            return false
        }
        // Fields inherited from BaseResponse are ignored, so two responses with equal address
        // lists compare equal.
        return points == other.points
    }

    /**
     * Hashes only the address list to stay consistent with equals.
     */
    override fun hashCode(): Int = points.hashCode()

    override fun toString(): String = "WaypointListResponse(points=$points)"
}
