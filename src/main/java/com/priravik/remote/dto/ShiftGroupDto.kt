/*
 * Decodes a named group of shifts, with the JSON Items array mapped to shifts.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either field may hold null.
 */
@Serializable
data class ShiftGroupDto(

    @SerialName("Name")
    val name: String?,

    @SerialName("Items")
    val shifts: List<ShiftDto>?

)
