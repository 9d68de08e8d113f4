/*
 * Carries optional right and left marker colors; keys missing from serialized input leave them
 * null.
 */
package com.priravik.remote.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarkerBlock(
    @SerialName("RightMarkerColor")
    val rightMarkerColor: String? = null,
    @SerialName("LeftMarkerColor")
    val leftMarkerColor: String? = null
)
