/*
 * Holds one recommendation read from JSON with capitalized keys.
 */
package com.priravik.remote.dto.commission

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing Title or Link fails decoding, while a missing ImageLink becomes null.
 */
@Serializable
data class RecommendationDto(
    @SerialName("ImageLink")
    val imageLink: String? = null,

    @SerialName("Title")
    val title: String,

    @SerialName("Link")
    val link: String
)
