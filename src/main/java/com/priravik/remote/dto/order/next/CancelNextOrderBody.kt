/*
 * Pairs a type and comment with string coordinates under capitalized JSON keys.
 */
package com.priravik.remote.dto.order.next

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs every key, since no field has a default.
 */
@Serializable
data class CancelNextOrderBody(
    @SerialName("Type")
    val type: String,
    @SerialName("Comment")
    val comment: String,
    @SerialName("Latitude")
    val latitude: String,
    @SerialName("Longitude")
    val longitude: String
)
