/*
 * Holds the JSON body for creating an order, written under capitalized keys. Only Guid is
 * non-null.
 */
package com.priravik.remote.dto.sharedintercity

import com.priravik.remote.dto.WaypointResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every other field is nullable but has no default, so each constructor call must pass it, even as
 * null.
 */
@Serializable
data class CreateOrderBody(
    @SerialName("Addresses") val addresses: List<WaypointResponse>?,
    @SerialName("SelectedAutoId") val selectedAutoId: Long?,
    @SerialName("Guid") val guid: String,
    @SerialName("DateStart") val dateStart: Long?,
    @SerialName("AvailableSeats") val availableSeats: Int?,
    @SerialName("SeatCost") val seatCost: String?,
    @SerialName("Comment") val comment: String?
)
