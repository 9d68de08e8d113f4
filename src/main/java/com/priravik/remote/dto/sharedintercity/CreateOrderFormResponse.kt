/*
 * Holds a form payload that kotlinx.serialization maps from PascalCase keys, with most inputs
 * wrapped in FormField alongside a plain car list and a Guid string.
 */
package com.priravik.remote.dto.sharedintercity

import com.priravik.remote.dto.WaypointResponse
import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a key missing from the input decodes as null instead of
 * failing.
 */
@Serializable
data class CreateOrderFormResponse(
    @SerialName("Addresses")
    val addresses: FormField<List<WaypointResponse>>? = null,
    @SerialName("SelectedAutoId")
    val selectedAutoId: FormField<Long>? = null,
    @SerialName("AvailableSeats")
    val availableSeats: FormField<Int>? = null,
    @SerialName("Comment")
    val comment: FormField<String>? = null,
    @SerialName("DateStart")
    val dateStart: FormField<Long>? = null,
    @SerialName("SeatCost")
    val seatCost: FormField<String>? = null,
    @SerialName("Autos")
    val autos: List<CarInfo>? = null,
    @SerialName("Guid")
    val guid: String? = null
) : BaseResponse()
